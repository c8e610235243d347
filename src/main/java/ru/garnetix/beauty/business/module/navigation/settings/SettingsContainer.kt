/*
 * Hosts SettingsFragment in the shared container layout. On first creation only, it passes its own
 * arguments through to that child.
 */
package ru.garnetix.beauty.business.module.navigation.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment

class SettingsContainer : BaseAppFragment() {

    private val blankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    override fun getViewModel(): BlankViewModel = blankViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the child itself, so adding it again
        // would duplicate it.
        if (savedInstanceState == null) {
            replaceFragmentWithoutStack(SettingsFragment.newInstance(arguments))
        }
    }

    companion object {

        /**
         * Always sets an empty Bundle, so SettingsFragment.newInstance never gets null arguments
         * from this path.
         */
        fun newInstance(): Fragment {
            val fragment = SettingsContainer()
            val arguments = Bundle()
            fragment.arguments = arguments
            return fragment
        }
    }
}
