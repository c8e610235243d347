/*
 * Builds the ordered list of payer loaders that PayersFragment hands to its pager, one tab per
 * loader: clients, then workers, then counterparties. A freelancer project gets no workers tab, so
 * it has two tabs instead of three.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers

import java.util.ArrayList

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.ClientsLoader
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.CounterpartiesLoader
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.Payerable
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.WorkersLoader

class PayerViewModel : BaseViewModel<PayersView>(), PayersVMInterface {
    var currentPage: Int = 0
    var behaviors = ArrayList<Payerable>()

    override fun init() {
        // Replaces the list rather than clearing it, so calling init again does not append
        // duplicate loaders.
        behaviors = ArrayList<Payerable>()

        //добавляем клиентов
                behaviors.add(ClientsLoader())

        //если фрилансер, работников не добавляем
        if (!repository.getCheckedProject().isFreelancer) {

            //добавляем работников
            behaviors.add(WorkersLoader())
        }

                //добавляем контрагентов
                behaviors.add(CounterpartiesLoader())

    }
}
