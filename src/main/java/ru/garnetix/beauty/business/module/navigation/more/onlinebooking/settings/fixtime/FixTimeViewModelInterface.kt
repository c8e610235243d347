/*
 * Gathers the week, date-click, unavailable-time and calendar-scroll callbacks, together with the
 * screen's setup, editing and saving operations, into one contract. One implementing object can
 * therefore be handed to each adapter as its listener; DayWeekAdapter, for example, takes it as
 * its WeekCallback.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime

import ru.garnetix.beauty.business.common.entity.fixTime.Date
import ru.garnetix.beauty.business.common.entity.fixTime.Week
import ru.garnetix.beauty.business.common.view.calendar.CalendarPagerScrollCallback
import ru.garnetix.beauty.business.common.view.calendar.pager.DateClickListener
import ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime.timesettings.adapters.UnAvailableTimeCallback

/**
 * Because this interface extends the four callbacks, any implementation must handle every adapter
 * event as well as the operations listed here.
 */
interface FixTimeViewModelInterface :
    WeekCallback,
    DateClickListener,
    UnAvailableTimeCallback,
    CalendarPagerScrollCallback {
    fun initData()
    fun scrollCalendar(month: Int, year: Int)
    fun addWeek()
    fun updateWeek(week: Week)
    fun updateDate(date: Date)
    fun makeCheckedDateUnAvailable()
    fun removeCurrentWeek(week: Week)
    fun changeDateSettings(isChecked: Boolean)
    fun changeSuggestTimeSettings(isChecked: Boolean)
    fun removeCheckedDatesSettings()
    fun changeUseStaticTimesSettings(isChecked: Boolean)
    fun changeWeekTimesSettings(isChecked: Boolean)
    fun saveSettings()
    fun onCalendarSettingClicked()
}
