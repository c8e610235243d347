/*
 * Adds the date-result entry point to the row click listener that the view model provides.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.balance

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener

interface BalanceVMInterface : SimpleItemClickListener {
    fun onDateReceived(date: String)
}
