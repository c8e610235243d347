/*
 * Callbacks the accounts screen offers: show a menu of types, or open a cash box or account
 * screen. Every argument defaults, so callers may leave them out.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.entity.SimpleItem

interface AccountsView: BaseView {
    fun showPopup(types: List<SimpleItem> = arrayListOf())
    fun openCashBox(cashBox: CashBox? = null, type: SimpleItem? = null)
    fun openAccount(cashBox: CashBox? = null, type: SimpleItem? = null)
}
