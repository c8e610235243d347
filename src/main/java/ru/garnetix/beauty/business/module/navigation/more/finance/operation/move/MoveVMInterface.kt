/*
 * Declares the user actions a screen for moving money between cash boxes forwards to its view
 * model.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.move

import ru.garnetix.beauty.business.common.entity.CashBox

interface MoveVMInterface {
    fun onWhereFromClicked()

    fun onWhereClicked()

    fun onDoneClicked()

    fun onCashBoxReceived(cashbox: CashBox)

    fun onDateClicked()
}
