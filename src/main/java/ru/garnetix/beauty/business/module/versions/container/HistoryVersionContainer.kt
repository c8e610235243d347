/*
 * Hosts the version history screen: it inflates an empty container layout and, on first creation,
 * puts a HistoryVersionFragment inside it without adding a back-stack entry.
 */
package ru.garnetix.beauty.business.module.versions.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.module.versions.HistoryVersionFragment

class HistoryVersionContainer : BaseAppFragment() {
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // child it already holds and a second replace would build another instance.
        if (savedInstanceState == null) replaceFragmentWithoutStack(HistoryVersionFragment.newInstance())
    }

    companion object {
        fun newInstance(): Fragment = HistoryVersionContainer().apply { arguments = Bundle() }
    }
}
