/*
 * Hosts the notification settings screen inside a bare container layout. On first creation it puts
 * a NotificationFragment into that container with replaceFragmentWithoutStack, so the inner screen
 * is not added to the back stack. When the fragment is recreated from saved state, that step is
 * skipped and the restored state is used instead of adding a second copy. A BlankViewModel is kept
 * only to satisfy BaseAppFragment.
 */
package ru.garnetix.beauty.business.module.navigation.more.alerts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment

class NotificationWrapper : BaseAppFragment() {

    private val viewModelLazy by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    companion object {

        fun newInstance(args: Bundle?): Fragment {
            // A null args becomes an empty Bundle, so arguments is never null after newInstance.
            val _args = args ?: Bundle()

            val fragment = NotificationWrapper()
            fragment.arguments = _args

            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            replaceFragmentWithoutStack(NotificationFragment())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun getViewModel(): BlankViewModel {
        return viewModelLazy
    }

}
