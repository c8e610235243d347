/*
 * Groups what the fix-time screen can ask of its view model: loading data, editing weeks and
 * dates, toggling settings switches, scrolling the calendar and saving. It also inherits the week,
 * date-click, unavailable-time and pager-scroll callbacks, so a single implementing object can act
 * as the listener for every adapter and for the calendar.
 */
package ru.garnetix.beauty.business.feature_fixtime

import ru.garnetix.beauty.business.common.entity.fixTime.Date
import ru.garnetix.beauty.business.common.entity.fixTime.Week
import ru.garnetix.beauty.business.common.view.calendar.CalendarPagerScrollCallback
import ru.garnetix.beauty.business.common.view.calendar.pager.DateClickListener
import ru.garnetix.beauty.business.feature_fixtime.timesettings.adapters.UnAvailableTimeCallback

interface FixTimeViewModelInterface : WeekCallback, DateClickListener, UnAvailableTimeCallback,
    CalendarPagerScrollCallback {
    fun initData()
    fun onCalendarSettingClicked()
    fun makeCheckedDateUnAvailable()
    fun removeCheckedDatesSettings()
    fun updateWeek(week: Week)
    fun removeCurrentWeek(week: Week)
    fun addWeek()
    fun changeUseStaticTimesSettings(isChecked: Boolean)
    fun changeDateSettings(isChecked: Boolean)
    fun changeWeekTimesSettings(isChecked: Boolean)
    fun changeSuggestTimeSettings(isChecked: Boolean)
    fun updateDate(date: Date)
    fun scrollCalendar(month: Int, year: Int)
    fun saveSettings()
}
