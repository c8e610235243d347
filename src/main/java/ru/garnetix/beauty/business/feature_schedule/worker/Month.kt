package ru.garnetix.beauty.business.feature_schedule.worker

import ru.garnetix.beauty.business.common.entity.Day
import ru.garnetix.beauty.business.feature_journal.month.admin.WeekDay

/**
 * One month of a worker's schedule: its grid of days, the week header, the number of working days,
 * and y, the month's position in the scrolled list (0 until laid out).
 */
data class Month(
        var month: Int = 0,
        var year: Int = 0,
        var name: String? = null,
        var time: Long = 0,
        var countDays: Int = 0,
        var days: ArrayList<Day> = arrayListOf(),
        var week: ArrayList<WeekDay> = arrayListOf(),
        var workDaysInMonth: Int = 0,
        var y: Int = 0,
) {
    /**
     * Counts the days of this month that have a start time.
     */
    fun recalculateWorkDays() {
        workDaysInMonth = days.filter { it.schedule.start != null && it.currentMonth }.size
    }

    fun busyString(): String = "$workDaysInMonth/$countDays"
}
