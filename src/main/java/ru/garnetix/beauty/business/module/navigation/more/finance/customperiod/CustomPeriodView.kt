/*
 * Callbacks the view model uses to open the calendar at a date and to return the finished period.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.customperiod

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod

interface CustomPeriodView : BaseView {
  fun showCalendar(providerPeriod: String)
  fun sendCustomPeriod(period: CustomPeriod)
}
