/*
 * Screen actions of the custom-period picker: showing a calendar at a date and returning the
 * chosen period.
 */
package ru.garnetix.beauty.business.module.navigation.control.finance.customperiod

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod

interface CustomPeriodView : BaseView {

    fun showCalendar(date: String)

    fun sendCustomPeriod(period: CustomPeriod)
}
