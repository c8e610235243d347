/*
 * Builds the ordered list of payer tabs the payers screen shows: clients first, workers only when
 * the checked project is not a freelancer, then counterparties.
 */
package ru.garnetix.beauty.business.feature_finance.operation.payers

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.feature_finance.operation.payers.payer.ClientsLoader
import ru.garnetix.beauty.business.feature_finance.operation.payers.payer.CounterpartiesLoader
import ru.garnetix.beauty.business.feature_finance.operation.payers.payer.Payerable
import ru.garnetix.beauty.business.feature_finance.operation.payers.payer.WorkersLoader

class PayerViewModel : BaseViewModel<PayersView>(), PayersVMInterface {

    var currentPage = 0
    var behaviors: ArrayList<Payerable> = ArrayList()

    override fun init() {
        // The list is replaced rather than cleared, so a repeated init never stacks duplicate
        // tabs; its order becomes the pager's page order.
        behaviors = ArrayList()
        behaviors.add(ClientsLoader())

        // Freelancers have no workers tab
        if (!repository.getCheckedProject().isFreelancer) {
            behaviors.add(WorkersLoader())
        }

        behaviors.add(CounterpartiesLoader())
    }
}
