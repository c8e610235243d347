/*
 * Screen operations the accounts view model drives: the popup of account types and the four
 * editors. Each editor receives the box to edit and its type; a null box means a new entry.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.accounts

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.entity.SimpleItem

interface AccountsView: BaseView {
    fun showPopup(types: List<SimpleItem> = arrayListOf())
    fun openCashBox(cashBox: CashBox? = null, type: SimpleItem? = null)
    fun openAccount(cashBox: CashBox? = null, type: SimpleItem? = null)
    fun openCard(cashBox: CashBox? = null, type: SimpleItem? = null)
    fun openPurse(cashBox: CashBox? = null, type: SimpleItem? = null)
}
