/*
 * Holds the page loaders and the selected page for the counterparties screen, rebuilt by init and
 * read by the fragment and its adapter.
 */
package ru.garnetix.beauty.business.feature_finance.additional.counterparties

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.feature_finance.operation.payers.payer.ClientsLoader
import ru.garnetix.beauty.business.feature_finance.operation.payers.payer.CounterpartiesLoader
import ru.garnetix.beauty.business.feature_finance.operation.payers.payer.Payerable
import ru.garnetix.beauty.business.feature_finance.operation.payers.payer.WorkersLoader

class CounterpartiesViewModel : BaseViewModel<CounterpartiesView>(), CounterpartiesVMInterface {

    var behaviors = arrayListOf<Payerable>()

    var currentPage = 0

    override fun init() {
        behaviors = arrayListOf()
        behaviors.add(ClientsLoader())
        // Freelancer projects get two pages, clients and counterparties; others get three.
        // Counterparties stays last, where the fragment sends card results.
        if (!repository.checkedProject.isFreelancer) behaviors.add(WorkersLoader())
        behaviors.add(CounterpartiesLoader())
    }

    /**
     * currentPage must stay below behaviors.size; it is written only from the pager's selected
     * position.
     */
    override val currentBehavior: Payerable get() = behaviors[currentPage]
}
