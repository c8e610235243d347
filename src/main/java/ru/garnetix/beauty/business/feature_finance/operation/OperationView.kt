/*
 * Requests sent to the operation screen: open pickers, show the calendar, report a finished save.
 */
package ru.garnetix.beauty.business.feature_finance.operation

import ru.garnetix.beauty.business.common.core.BaseView

interface OperationView : BaseView {
    fun openArticles(operationType: String?)
    fun showCalendar(providerPeriod: String)
    fun openCashBoxes()
    fun openPayers(value: String?)

    fun onSaved()
}
