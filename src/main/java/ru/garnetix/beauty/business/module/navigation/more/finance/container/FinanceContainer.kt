/*
 * Hosts the finance section. On first creation it asks its view model to load finances. The view
 * model then calls back showFinance or showPromo, which replace the child fragment in this
 * container's layout without adding a back-stack entry.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.module.navigation.more.finance.FinanceFragment
import ru.garnetix.beauty.business.module.navigation.more.promo.FinancePromoFragment

class FinanceContainer: BaseAppFragment(), FinanceContainerView {

    override val viewModel by lazy {
        // Scoped to this fragment, so the same view model survives configuration changes.
        ViewModelProvider(this).get(FinanceContainerViewModel::class.java)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs only on a fresh creation, so recreating the fragment does not send the request
        // again.
        if (savedInstanceState==null){
            viewModel.loadFinances()
        }
    }

    override fun showPromo() {
        replaceFragmentWithoutStack(FinancePromoFragment.newInstance())
    }

    override fun showFinance() {
        replaceFragmentWithoutStack(FinanceFragment.newInstance())
    }

    companion object{
        fun newInstance(): FinanceContainer {
            // Supplies an empty argument bundle; nothing else is passed in.
            val args = Bundle()
            val fragment = FinanceContainer()
            fragment.arguments = args
            return fragment
        }
    }

}
