/*
 * Combines the balance list's click callback with receiving a calendar-chosen date.
 */
package ru.garnetix.beauty.business.feature_finance.balance

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener

interface BalanceVMInterface: SimpleItemClickListener {
    fun  onDateReceived(date:String)
}
