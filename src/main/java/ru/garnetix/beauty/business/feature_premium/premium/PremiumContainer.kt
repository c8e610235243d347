/*
 * Fragment that hosts PremiumFragment as a child inside a plain container layout and hands a
 * BlankViewModel to the base fragment. Callers create it with newInstance, which attaches the
 * given arguments bundle.
 */
package ru.garnetix.beauty.business.feature_premium.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_premium.R

class PremiumContainer : BaseAppFragment() {

    /**
     * Created on first access and then reused, so viewModel returns the same instance each time.
     */
    private val lazyViewModel : BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override val viewModel: BlankViewModel
        get() = lazyViewModel


    companion object {
        fun newInstance(args: Bundle): Fragment {
            val fragment = PremiumContainer()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped when restoring from saved state, so PremiumFragment is placed only on a fresh
        // creation, not once more per recreation.
        if (savedInstanceState == null) replaceFragmentWithoutStack(PremiumFragment())

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }
}
