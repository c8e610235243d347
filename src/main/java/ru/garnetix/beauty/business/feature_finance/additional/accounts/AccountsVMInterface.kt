/*
 * Actions the accounts screen sends to its view model, plus item clicks through
 * SimpleItemClickListener; onTypeSelected's cash box defaults to null.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.CashBox

interface AccountsVMInterface: SimpleItemClickListener {
    fun onCashBoxReceived(cashbox: CashBox)
    fun onAddBtnClicked()
    fun onTypeSelected(itemId: Int, cashBox: CashBox? = null)
}
