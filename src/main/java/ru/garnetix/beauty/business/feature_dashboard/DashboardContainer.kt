/*
 * Hosts the dashboard inside a container layout and uses a blank view model. On first creation it
 * puts a DashboardFragment in place through replaceFragmentWithoutStack. When there is saved state
 * it skips this step.
 */
package ru.garnetix.beauty.business.feature_dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment

class DashboardContainer : BaseAppFragment() {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After the fragment is recreated, the fragment manager has already restored the child, so
        // replacing it again would make a new instance.
        if (savedInstanceState == null) {
            replaceFragmentWithoutStack(DashboardFragment())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    companion object {
        /**
         * Null args become an empty Bundle, so fragments made here always have arguments.
         */
        fun newInstance(args: Bundle?): Fragment {
            val bundle = args ?: Bundle()
            val fragment: Fragment = DashboardContainer()
            fragment.arguments = bundle
            return fragment
        }
    }
}
