/*
 * Joins item clicks, the payer data callbacks and page loading for the payer view model.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener

interface PayerVMInterface: SimpleItemClickListener, Payerable.PayerCallback {
    fun load(limit: Int, offset: Int)
}
