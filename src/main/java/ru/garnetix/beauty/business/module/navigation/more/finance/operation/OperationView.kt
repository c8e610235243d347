/*
 * Callbacks the operation screen implements: a save notice, a calendar for a period, and openers
 * for cash boxes, articles and payers.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation

import ru.garnetix.beauty.business.common.core.BaseView

interface OperationView : BaseView {
    fun onSaved()
    fun showCalendar(providerPeriod : String)
    fun openCashBoxes()
    fun openArticles(operationType: String)
    fun openPayers(value: String)
}
