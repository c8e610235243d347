/*
 * Holds the ordered loaders that define the pager's pages and the index of the selected page.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.counterparties

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.ClientsLoader
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.CounterpartiesLoader
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.Payerable
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.WorkersLoader

class CounterpartiesViewModel : BaseViewModel<CounterpartiesView>(), CounterpartiesVMInterface {

    var behaviors = ArrayList<Payerable>()
    var currentPage = 0

    override fun init() {
        // The list is rebuilt from scratch, so calling init again does not add duplicates.
        behaviors  = ArrayList()
        behaviors.add(ClientsLoader())

        // Freelancer projects get two pages (clients and counterparties). All other projects get
        // three pages.
        if (!repository.getCheckedProject().isFreelancer){
            behaviors.add(WorkersLoader())
        }

        behaviors.add(CounterpartiesLoader())
    }

    /**
     * For a freelancer project, index 1 gives CounterpartiesLoader, while for other projects it
     * gives WorkersLoader.
     */
    override fun getCurrentBehavior(): Payerable {
        return behaviors[currentPage]
    }

}
