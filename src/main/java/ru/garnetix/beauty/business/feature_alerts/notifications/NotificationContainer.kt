/*
 * Hosts the notification screen inside a generic container layout, backed by a placeholder view
 * model.
 */
package ru.garnetix.beauty.business.feature_alerts.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment

class NotificationContainer : BaseAppFragment() {

    override val viewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_container, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation the fragment manager restores the existing child, so the screen is placed
        // only on first creation.
        if (savedInstanceState == null) {
            replaceFragmentWithoutStack(NotificationFragment())
        }
    }

    companion object {
        /**
         * A null args becomes an empty Bundle, so arguments is never null for this fragment.
         */
        fun newInstance(args: Bundle?): Fragment = NotificationContainer().apply {
            arguments = args ?: Bundle()
        }
    }
}
