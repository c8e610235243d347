/*
 * Screen contract for the balance list, adding a date calendar request.
 */
package ru.garnetix.beauty.business.feature_finance.balance

import ru.garnetix.beauty.business.common.core.BaseView

interface BalanceView : BaseView {
    fun showCalendar(date: String?, dateInit: String? = null)
}
