/*
 * Hosts DashboardFragment inside a plain fragment_container layout, adding it without a back-stack
 * entry only on first creation.
 */
package ru.garnetix.beauty.business.module.navigation.more.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment

class DashboardWrapper: BaseAppFragment() {
    private val blankViewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On restore, the fragment manager brings back the child itself, so adding it again would
        // put a second DashboardFragment in the container.
        if(savedInstanceState == null) replaceFragmentWithoutStack(DashboardFragment())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun getViewModel(): BlankViewModel {
        return blankViewModel
    }


    companion object {
        /**
         * A null args value is replaced with an empty Bundle, so arguments is never null on
         * fragments made here.
         */
        fun newInstance(args: Bundle?): Fragment {
            val fragment: Fragment = DashboardWrapper()
            fragment.arguments = args ?: Bundle()
            return fragment
        }
    }
}
