/*
 * Hosts the dashboard screen. This container fragment inflates a bare container layout and, on
 * first creation only, places a DashboardFragment into it without a back-stack entry. It gives the
 * base class's required viewModel a lazily obtained BlankViewModel.
 */
package ru.garnetix.beauty.business.feature_dashboard.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_dashboard.R

class DashboardContainer : BaseAppFragment() {

    companion object {

        fun newInstance(args: Bundle?): Fragment {
            // A null args becomes an empty Bundle, so this fragment's arguments are never null.
            val bundle = args ?: Bundle()
            return DashboardContainer().apply {
                arguments = bundle
            }
        }
    }

    private val blankViewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation, the fragment manager restores the previously added child itself, and
        // replacing again would swap it for a fresh instance.
        if (savedInstanceState == null)
            replaceFragmentWithoutStack(DashboardFragment())
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override val viewModel: BlankViewModel get() {
        return blankViewModel
    }
}
