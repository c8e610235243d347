/*
 * Contract the view model offers: item clicks, Payerable results, and page loading.
 */
package ru.garnetix.beauty.business.feature_finance.operation.payers.payer

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener

interface PayerVMInterface : SimpleItemClickListener, Payerable.PayerCallback {
    fun load(limit: Int, offset: Int)
}
