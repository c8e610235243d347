/*
 * Extends the base view with a request to open a date picker.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.balance

import ru.garnetix.beauty.business.common.core.BaseView

interface BalanceView : BaseView {
    fun showCalendar(date: String?)
}
