/*
 * Hosts either the finance screen or its promo screen as a child. On its first creation the
 * container asks its view model to load finances, and the view model answers by calling
 * showFinance or showPromo. Each of these swaps the child through replaceFragmentWithoutStack. The
 * container itself only inflates an empty layout for that child.
 */
package ru.garnetix.beauty.business.feature_finance.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_finance.FinanceFragment
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.promo.FinancePromoFragment

class FinanceContainer : BaseAppFragment(),
    FinanceContainerView {

    override val viewModel by lazy {
        ViewModelProvider(this)[FinanceContainerViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_container, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading happens only when there is no saved state, so a recreated container does not
        // send the request again.
        if (savedInstanceState == null) viewModel.loadFinances()
    }

    override fun showPromo() {
        replaceFragmentWithoutStack(FinancePromoFragment.newInstance())
    }

    override fun showFinance() {
        replaceFragmentWithoutStack(FinanceFragment.newInstance())
    }

    companion object {
        /**
         * The arguments bundle is empty; it is attached so the fragment has non-null arguments.
         */
        fun newInstance(): FinanceContainer {
            val args = Bundle()
            val fragment = FinanceContainer()
            fragment.arguments = args
            return fragment
        }
    }
}
