/*
 * Hosts the premium screen inside a plain container layout. The fragment uses a blank view model,
 * and on creation it hands a new PremiumFragment to replaceFragmentWithoutStack. newInstance
 * attaches the caller's arguments.
 */
package ru.garnetix.beauty.business.legacy.fragment.wrappers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.feature_premium.premium.PremiumFragment

class PremiumWrapper : BaseAppFragment() {

    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this)[BlankViewModel::class.java] }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)

        // This runs on every onCreate of this fragment, which comes before onCreateView inflates
        // fragment_container.
        replaceFragmentWithoutStack(PremiumFragment())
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
         * The args Bundle is attached as it is, and nothing here reads it.
         */
        fun newInstance(args: Bundle): Fragment {
            val fragment = PremiumWrapper()
            fragment.arguments = args

            return fragment
        }
    }
}
