/*
 * Actions the fragment asks of its view model: handling row clicks, loading pages, removing after
 * confirmation, and inserting. It also takes the Payerable load and delete callbacks.
 */
package ru.garnetix.beauty.business.feature_finance.additional.counterparties.counterpartier

import android.view.View
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.feature_finance.operation.payers.payer.Payerable

interface CounterpartierVMInterface : Payerable.PayerCallback, Payerable.DeletePayerCallback {
    fun onItemClicked(v: View, position: Int)
    fun load(limit: Int, offset: Int)
    fun remove()
    fun insert(counterpartier: Payer?)
}
