/*
 * Builds a year's calendar for one worker. initYear computes the year's bounds into minDate and
 * maxDate, then adds one Month per calendar month, each with a weekday header and a grid of Day
 * cells. createMonth lays out whole weeks, createDay fills each cell, and the private helpers
 * decide which cells are in the month, selectable or today. minDate, maxDate and startDayOfWeek
 * are shared state, so the bounds are set before any day is built.
 */
package ru.garnetix.beauty.business.feature_journal.month.admin

import java.util.Calendar
import java.util.Locale

import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope

/**
 * workerId has no default and is copied into every Day.
 */
data class MonthsData(
        var year: Int = DateUtil.getYearFromDate(System.currentTimeMillis()),
        private var startDayOfWeek: Int = GlobalScope.startDayOfWeek,
        private var minDate: Long = 0L,
        private var maxDate: Long = 0L,
        var months: ArrayList<Month> = ArrayList(),
        var workerId: Int
) {
    /**
     * Adds to months without clearing it, so a second call adds another twelve months.
     */
    fun initYear(onlyCurrentMonth: Boolean = false){

        val min = Calendar.getInstance()
        min[Calendar.YEAR] = year
        min[Calendar.DAY_OF_YEAR] = 1
        min[Calendar.DST_OFFSET] = 0

        val max = Calendar.getInstance()
        max[Calendar.DST_OFFSET] = 0
        max[Calendar.YEAR] = year
        // One past the year's actual maximum, so the lenient Calendar rolls over to 1
        // January of the next year.
        max[Calendar.DAY_OF_YEAR] = max.getActualMaximum(Calendar.DAY_OF_YEAR) + 1

        minDate = DateUtil.resetTimeToMidnight(min.timeInMillis)
        // One minute before midnight of the last day
        maxDate = DateUtil.resetTimeToMidnight(max.timeInMillis) - 60000

        val current = Calendar.getInstance(GlobalScope.locale)
        current[Calendar.DST_OFFSET] = 0
        current.timeInMillis = minDate

        // Both come from maxDate (31 December), so the loop runs January through December, twelve
        // passes. This local year shadows the property from here on.
        val month = DateUtil.getCalendarMonthFromDate(maxDate)
        val year = DateUtil.getYearFromDate(maxDate)

        while ((current[Calendar.MONTH] <= month || current[Calendar.YEAR] < year) && current[Calendar.YEAR] < year + 1) {
            months.add(Month(month = current[Calendar.MONTH],
                    year = current[Calendar.YEAR],
                    name = DateUtil.getFullMonth(current[Calendar.MONTH]),
                    date = current.timeInMillis, daysInMonth = current.getActualMaximum(Calendar.DAY_OF_MONTH)).apply {
                week = createWeek(startDayOfWeek)
                days = createMonth(this, current, onlyCurrentMonth)
            })

            current.add(Calendar.MONTH, 1)
        }
    }

    private fun createMonth(month: Month, current: Calendar, onlyCurrentMonth: Boolean): ArrayList<Day> {
        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = startDayOfWeek
        calendar.time = current.time
        val targetDays = ArrayList<Day>()

        calendar[Calendar.DAY_OF_MONTH] = 1
        var wday: Int = calendar[Calendar.DAY_OF_WEEK]

        // Step back to the first day of the week containing the 1st
        wday = calendar.firstDayOfWeek - wday
        // With a Monday start (2): a Wednesday 1st (4) gives -2, back two days; a Sunday 1st (1)
        // gives 1, which becomes -6, the previous Monday.
        calendar.add(Calendar.DAY_OF_MONTH, if (wday > 0) wday - 7 else wday)

        // Adds whole weeks until the calendar leaves the month. The year tests let a grid that
        // starts in the previous December continue, and stop a December grid at January. The grid
        // holds 28 to 42 days.
        while ((calendar[Calendar.MONTH] < month.month + 1 || calendar[Calendar.YEAR] < month.year) && calendar[Calendar.YEAR] <= month.year) {
            for (x in 0..6) {
                targetDays.add(createDay(calendar, month, x))
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
        }
        if(onlyCurrentMonth){
            // Drops the leading and trailing days that belong to neighbouring months.
            targetDays.removeIf { !it.currentMonth }
        }

        return targetDays
    }

    private fun createDay(currentDate: Calendar, month: Month, index: Int): Day {
        val currentTime = DateUtil.clearIteratorViolence(currentDate)
        val isMonth = sameMonth(currentTime, month)

        // Uses the raw calendar millis against the half-open range, so maxDate itself is excluded.
        val hasAppointments = isMonth && betweenDates(currentDate.timeInMillis, minDate, maxDate)

        // sameDate compares exact millis against today's midnight.
        val isToday = sameDate(currentTime, DateUtil.resetTimeToMidnight(System.currentTimeMillis()))

        return Day(
                date = DateUtil.createDate(currentTime),
                dayNumber = DateUtil.getDayFromDate(currentTime).toString(),
                dayName = currentDate.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Preferences.getInstance().getAppLocale()),
                dayIndex = index,
                currentMonth = isMonth,
                selectable = hasAppointments,
                selected = false,
                today =  isToday,
                workerId = workerId
        )
    }

    private fun createWeek(startDayOfWeek: Int): ArrayList<WeekDay> {
        val week: MutableList<WeekDay> = ArrayList()
        val cal = Calendar.getInstance()
        // Sets the day to Monday, then shifts by startDayOfWeek - 2: a Sunday start (1) steps back
        // one day.
        cal[Calendar.DAY_OF_WEEK] = 2
        cal.add(Calendar.DAY_OF_MONTH, startDayOfWeek - 2)
        var currentTime = cal.timeInMillis
        for (i in 0 until 7) {
            // Saturday and Sunday columns are weekend, wherever startDayOfWeek puts them.
            val weekDay = cal[Calendar.DAY_OF_WEEK]
            // A null day name becomes an empty string.
            week.add(WeekDay(i, DateUtil.getDayName(DateUtil.getWeekDayFromDate(currentTime))?.uppercase(Locale.ROOT)
                    ?: "", weekend = weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY))
            cal.add(Calendar.DAY_OF_MONTH, 1)
            currentTime = cal.timeInMillis
        }

        return ArrayList(week)
    }

    private fun sameMonth(date: Long, month: Month): Boolean {
        return DateUtil.getCalendarMonthFromDate(date) == month.month && DateUtil.getYearFromDate(date) == month.year
    }

    private fun betweenDates(current: Long, min: Long, max: Long): Boolean {
        return current in min until max
    }

    private fun sameDate(firstDate: Long, secondDate: Long): Boolean {
        return firstDate == secondDate
    }
}
