/*
 * Makes the cashbox view model the item click listener that the adapter reports taps to.
 */
package ru.garnetix.beauty.business.feature_finance.operation.cashbox

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener

interface CashboxVMInterface : SimpleItemClickListener {
}
