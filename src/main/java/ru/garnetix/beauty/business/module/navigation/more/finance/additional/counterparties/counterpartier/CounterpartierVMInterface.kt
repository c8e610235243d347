/*
 * Actions the counterparty view model offers its screen: inserting a payer, removing the pending
 * one and loading a page by limit and offset, plus the inherited payer, deletion and row-click
 * callbacks.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.counterparties.counterpartier

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.Payerable

interface CounterpartierVMInterface : Payerable.PayerCallback, SimpleItemClickListener, Payerable.DeletePayerCallback {
        fun insert(counterpartier: Payer)
        fun remove()

        fun load(limit: Int, offset: Int)
}
