/*
 * Callbacks the view model uses to report a save and open the cash-box and date pickers.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.move

import ru.garnetix.beauty.business.common.core.BaseView

interface MoveView : BaseView {
    fun onSaved()

    fun openCashBox()

    fun showCalendar(date: String?)
}
