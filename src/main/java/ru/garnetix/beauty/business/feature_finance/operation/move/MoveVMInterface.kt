/*
 * Declares the actions the money-move screen forwards to its view model, including cash-box picker
 * results.
 */
package ru.garnetix.beauty.business.feature_finance.operation.move

import ru.garnetix.beauty.business.common.entity.CashBox

interface MoveVMInterface {

    fun onDoneClicked()
    fun onDateClicked()
    fun onWhereClicked()
    fun onWhereFromClicked()
    fun onCashBoxReceived(cashbox: CashBox)
}
