/*
 * Lets the move view model open the calendar or cash-box picker, and signal a save.
 */
package ru.garnetix.beauty.business.feature_finance.operation.move

import ru.garnetix.beauty.business.common.core.BaseView

interface MoveView: BaseView {

    fun showCalendar(date: String?)
    fun onSaved()
    fun openCashBox()
}
