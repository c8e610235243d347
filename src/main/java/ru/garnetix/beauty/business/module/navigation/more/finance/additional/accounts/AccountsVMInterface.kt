/*
 * Actions the accounts list sends to its view model: row clicks, the add button, a type choice,
 * and a cash box returned from an editor.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.accounts

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.CashBox

interface AccountsVMInterface : SimpleItemClickListener {
    fun onTypeSelected(itemId: Int, cashBox: CashBox? = null)
    fun onAddBtnClicked()
    fun onCashBoxReceived(cashbox: CashBox)
}
