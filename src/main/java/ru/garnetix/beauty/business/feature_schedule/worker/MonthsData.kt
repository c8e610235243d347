/*
 * Builds a year of calendar grids for one worker's schedule and applies selection and update
 * results to the days in them. initYear walks from January to December of `year` and fills the
 * shared `months` list. For each month it builds a seven-column weekday header and a list of Day
 * cells padded to whole weeks that start on startDayOfWeek. The selection queries and the update
 * and delete methods all work on that list. Each update or delete clears selection, marks matching
 * days with a success or failure result, then has every month recalculate its work days and clears
 * header selection. initYear must run before any month index is used.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import java.util.Calendar
import java.util.Locale
import ru.garnetix.beauty.business.common.base.mondaySundayTrick
import ru.garnetix.beauty.business.common.entity.Day
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.Dates
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_journal.month.admin.WeekDay

/**
 * minDate and maxDate stay 0 until initYear sets them, and createDay reads them to decide which
 * days are active; workerId falls back to 0 when there is no current worker.
 */
data class MonthsData(
        var year: Int = DateUtil.getYearFromDate(System.currentTimeMillis()),
        private var startDayOfWeek: Int = GlobalScope.startDayOfWeek,
        private var minDate: Long = 0,
        private var maxDate: Long = 0,
        var months: ArrayList<Month> = ArrayList(),
        var workerId: Int = GlobalScope.currentWorker()?.id ?: 0
) {
    /**
     * Appends to months without clearing it first, so a second call adds another twelve months
     * after the existing ones.
     */
    fun initYear(onlyCurrentMonth: Boolean = false) {
        val min = Calendar.getInstance()
        min.set(Calendar.YEAR, year)
        min.set(Calendar.DAY_OF_YEAR, 1)
        // Избавляемся от летнего времени
        min.set(Calendar.DST_OFFSET, 0)

        val max = Calendar.getInstance()
        // Избавляемся от летнего времени
        max.set(Calendar.DST_OFFSET, 0)

        max.set(Calendar.YEAR, year)
        // Setting the day one past the year's last day rolls the lenient calendar into the next
        // year; for a 365-day year, day 366 becomes January 1 of year + 1.
        max.set(Calendar.DAY_OF_YEAR, max.getActualMaximum(Calendar.DAY_OF_YEAR) + 1)

        minDate = DateUtil.resetTimeToMidnight(min.timeInMillis)
        // Midnight of the next January 1 minus one minute gives 23:59 on December 31, so December
        // 31 at midnight still passes betweenDates' strict `< max` test.
        maxDate = DateUtil.resetTimeToMidnight(max.timeInMillis) - 60000

        val current = Calendar.getInstance(GlobalScope.locale)
        current.set(Calendar.DST_OFFSET, 0)
        current.timeInMillis = minDate

        // Because maxDate falls in December of `year`, lastCalendarMonth is December and lastYear
        // equals year.
        val lastCalendarMonth = DateUtil.getCalendarMonthFromDate(maxDate)
        val lastYear = DateUtil.getYearFromDate(maxDate)

        while (true) {
            // The loop runs while the month is at or before December of lastYear; adding a month
            // after December moves YEAR to lastYear + 1, which breaks out after exactly twelve
            // months.
            if (!((current.get(Calendar.MONTH) <= lastCalendarMonth || current.get(Calendar.YEAR) < lastYear)
                            && current.get(Calendar.YEAR) < lastYear + 1)) {
                break
            }
            val monthData = Month(
                    month = current.get(Calendar.MONTH),
                    year = current.get(Calendar.YEAR),
                    name = DateUtil.getFullMonth(current.get(Calendar.MONTH)),
                    time = current.timeInMillis,
                    countDays = current.getActualMaximum(Calendar.DAY_OF_MONTH))
            monthData.week = createWeek(startDayOfWeek)
            monthData.days = createMonth(monthData, current, onlyCurrentMonth)
            months.add(monthData)

            // current starts on day 1, so adding a month keeps it on the first day of each
            // following month.
            current.add(Calendar.MONTH, 1)
        }
    }

    private fun createMonth(monthData: Month, current: Calendar, onlyCurrentMonth: Boolean): ArrayList<Day> {
        val firstCal = Calendar.getInstance()
        firstCal.firstDayOfWeek = startDayOfWeek
        firstCal.time = current.time

        val days = ArrayList<Day>()
        firstCal.set(Calendar.DAY_OF_MONTH, 1)
        // Откатываемся к первому дню недели, с которого начинается сетка месяца
        val w = firstCal.get(Calendar.DAY_OF_WEEK)
        // This is the step back from the 1st to the grid's first column. For a Monday start (2)
        // and a 1st that falls on Wednesday (4), d = -2 and the grid starts two days earlier. If
        // the 1st is a Sunday (1), d = 1, which is positive, so the grid moves back 6 days to the
        // previous Monday.
        val d = firstCal.firstDayOfWeek - w
        if (d > 0) {
            firstCal.add(Calendar.DAY_OF_MONTH, d - 7)
        } else {
            firstCal.add(Calendar.DAY_OF_MONTH, d)
        }
        // Rows of seven are added until the cursor reaches the next month, or any later year,
        // which is what ends December. The list is therefore always a multiple of 7, and the last
        // row can spill into the next month.
        while (!((firstCal.get(Calendar.MONTH) >= monthData.month + 1 && firstCal.get(Calendar.YEAR) >= monthData.year) || firstCal.get(Calendar.YEAR) > monthData.year)) {
            var i = 0
            while (i < 7) {
                days.add(createDay(firstCal, monthData, i))
                firstCal.add(Calendar.DAY_OF_MONTH, 1)
                i += 1
            }
        }
        // Dropping the padding cells leaves only the month's own days, so the list is then no
        // longer aligned to whole weeks.
        if (onlyCurrentMonth) {
            days.removeAll {
                !it.currentMonth
            }
        }
        return days
    }

    private fun createDay(currentDate: Calendar, month: Month, index: Int): Day {
        val iterationDate = DateUtil.clearIteratorViolence(currentDate)
        val currentMonth = sameMonth(iterationDate, month)
        // Padding days from neighbouring months are never active, even when they fall inside the
        // year.
        val active = currentMonth && betweenDates(iterationDate, minDate, maxDate)
        // This is exact equality against local midnight of the current moment, so the day counts
        // as today only when iterationDate is that same midnight.
        val today = sameDate(iterationDate, DateUtil.resetTimeToMidnight(System.currentTimeMillis()))
        val date = DateUtil.createDate(iterationDate)
        val day = DateUtil.getDayFromDate(iterationDate).toString()
        // The short weekday name comes from the Calendar itself in the app locale, not from
        // iterationDate.
        val dayName: String = currentDate.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Preferences.getInstance().appLocale)
        return Day(date, day, dayName, index, currentMonth,
                active, selected = false, today = today, workerId = workerId)
    }

    private fun createWeek(startDayOfWeek: Int): ArrayList<WeekDay> {
        val week = ArrayList<WeekDay>()
        val firstCal = Calendar.getInstance()
        // Moving to Monday of the current week and then shifting by startDayOfWeek - 2 lands on
        // the configured first day. For a Sunday start (1) the shift is -1, so the header begins
        // the Sunday before.
        firstCal.set(Calendar.DAY_OF_WEEK, 2)
        firstCal.add(Calendar.DAY_OF_MONTH, startDayOfWeek - 2)
        var time = firstCal.timeInMillis
        for (i in 0..6) {
            // A null name from DateUtil becomes an empty label below rather than failing.
            val dayName = DateUtil.getDayName(DateUtil.getWeekDayFromDate(time))?.uppercase(Locale.ROOT)
            // Saturday and Sunday columns are flagged weekend, wherever the start day puts them.
            val weekDay = firstCal.get(Calendar.DAY_OF_WEEK)
            week.add(WeekDay(i, dayName ?: "", weekend = weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY))
            firstCal.add(Calendar.DAY_OF_MONTH, 1)
            time = firstCal.timeInMillis
        }
        return week
    }

    private fun sameMonth(date: Long, month: Month): Boolean {
        return DateUtil.getCalendarMonthFromDate(date) == month.month &&
                DateUtil.getYearFromDate(date) == month.year
    }

    /**
     * Returns true when every own-month day of months[month] is selected; padding cells are
     * ignored, and a month with no days yields true.
     */
    fun allMonthSelected(month: Int): Boolean {
        var out = true
        months[month].days.forEach { item ->
            if (!item.selected && item.currentMonth) {
                out = false
            }
        }
        return out
    }

    fun smthSelected(): Boolean = months.flatMap { it.days }.any { it.selected }

    /**
     * The selected flag is cleared only when cancelOnlyUpdates is true. Every day still loses its
     * update marker and recomputes its state, and every header cell is deselected.
     */
    fun resetSelection(cancelOnlyUpdates: Boolean = false) {
        months.flatMap { it.days }.forEach {
            if (cancelOnlyUpdates) {
                it.selected = false
            }
            it.schedule.updated = null
            it.updateState()
        }
        months.forEach {
            it.week.forEach { day ->
                day.selected = false
            }
        }
    }

    fun extractSelected() = months.flatMap { it.days }.filter { it.selected }

    fun extractSelected(monthIndex: Int) = months[monthIndex].days.filter { it.selected }

    /**
     * days is treated as one week row: each calendar day from startDate to endDate, both
     * inclusive, is collected only if the cell at startCal.mondaySundayTrick() - 1 is selected, so
     * days needs an entry for every index that call can give.
     */
    fun updateWeekRange(
            days: ArrayList<Day>,
            startDate: Long,
            endDate: Long,
            startTime: String?,
            endTime: String?,
            startBreak: String?,
            endBreak: String?,
            failure: HashMap<String, ArrayList<Int>>?
    ) {
        val date: ArrayList<String> = ArrayList<String>()
        val startCal = Calendar.getInstance()
        startCal.timeInMillis = startDate
        startCal.firstDayOfWeek = GlobalScope.startDayOfWeek
        Dates.resetTimeToMidnight(startCal)

        val endCal = Calendar.getInstance()
        endCal.timeInMillis = endDate
        endCal.firstDayOfWeek = GlobalScope.startDayOfWeek
        Dates.resetTimeToMidnight(endCal)

        // Both ends were reset to midnight, so the comparison counts whole days and includes
        // endDate's day.
        while (startCal.timeInMillis <= endCal.timeInMillis) {
            if (days[startCal.mondaySundayTrick() - 1].selected) {
                date.add(DateUtil.createDate(startCal.timeInMillis))
            }
            startCal.add(Calendar.DAY_OF_YEAR, 1)
        }
        // A failure wins over success. A day whose date maps to a list containing workerId is
        // marked FAILURE_UPDATE and skipped. Days that are neither failed nor in the range keep
        // their previous update marker and only lose selection.
        months.flatMap { it.days }.forEach {
            it.selected = false
            if (failure?.containsKey(it.date) == true && failure[it.date]?.contains(workerId) == true) {
                it.schedule.updated = "FAILURE_UPDATE"
                it.updateState()
                return@forEach
            }
            if (date.contains(it.date)) {
                it.schedule.updated = "SUCCESS_UPDATE"
                it.schedule.start = startTime
                it.schedule.end = endTime
                it.schedule.startBreak = startBreak
                it.schedule.endBreak = endBreak
                it.schedule.isEmpty = false
                it.updateState()
            }
        }
        // Work-day totals are recalculated only after every day is updated, so each month sees the
        // final schedules.
        months.forEach {
            it.recalculateWorkDays()
            it.week.forEach { day ->
                day.selected = false
            }
        }
    }

    /**
     * Same flow as updateWeekRange, but the target dates are given directly and must match
     * Day.date strings exactly.
     */
    fun updateSchemeRange(
            dates: ArrayList<String>,
            startTime: String?,
            endTime: String?,
            startBreak: String?,
            endBreak: String?,
            failure: HashMap<String, ArrayList<Int>>?
    ) {
        months.flatMap { it.days }.forEach {
            it.selected = false
            if (failure?.containsKey(it.date) == true && failure[it.date]?.contains(workerId) == true) {
                it.schedule.updated = "FAILURE_UPDATE"
                it.updateState()
                return@forEach
            }
            if (dates.contains(it.date)) {
                it.schedule.updated = "SUCCESS_UPDATE"
                it.schedule.start = startTime
                it.schedule.end = endTime
                it.schedule.startBreak = startBreak
                it.schedule.endBreak = endBreak
                it.schedule.isEmpty = false
                it.updateState()
            }
        }
        months.forEach {
            it.recalculateWorkDays()
            it.week.forEach { day ->
                day.selected = false
            }
        }
    }

    /**
     * Target dates are taken from the given Day objects. blocked has the same date-to-worker-ids
     * meaning as failure in the other methods.
     */
    fun updateSchedule(
            all: List<Day>,
            blocked: HashMap<String, ArrayList<Int>>?,
            startTime: String?,
            endTime: String?,
            startBreak: String?,
            endBreak: String?
    ) {
        val dates = all.map { it.date }
        months.flatMap { it.days }.forEach {
            it.selected = false
            if (blocked?.containsKey(it.date) == true && blocked[it.date]?.contains(workerId) == true) {
                it.schedule.updated = "FAILURE_UPDATE"
                it.updateState()
                return@forEach
            }
            if (dates.contains(it.date)) {
                it.schedule.updated = "SUCCESS_UPDATE"
                it.schedule.start = startTime
                it.schedule.end = endTime
                it.schedule.startBreak = startBreak
                it.schedule.endBreak = endBreak
                it.schedule.isEmpty = false
                it.updateState()
            }
        }
        months.forEach {
            it.recalculateWorkDays()
            it.week.forEach { day ->
                day.selected = false
            }
        }
    }

    /**
     * Clears schedules only on days whose own workerId equals this instance's workerId, unlike the
     * range deletion below.
     */
    fun deleteSchedule(
            all: List<Day>,
            blocked: HashMap<String, ArrayList<Int>>?
    ) {
        val dates = all.map { it.date }
        months.flatMap { it.days }.forEach {
            it.selected = false
            if (blocked?.containsKey(it.date) == true && blocked[it.date]?.contains(workerId) == true) {
                it.schedule.updated = "FAILURE_UPDATE"
                it.updateState()
                return@forEach
            }
            if (dates.contains(it.date) && workerId == it.workerId) {
                it.schedule.updated = "SUCCESS_UPDATE"
                it.schedule.clean()
                it.updateState()
            }
        }
        months.forEach {
            it.recalculateWorkDays()
            it.week.forEach { day ->
                day.selected = false
            }
        }
    }

    /**
     * Every day from start to end inclusive is cleared, with no weekday filter and no check of the
     * day's own workerId.
     */
    fun deleteSchedule(
            start: Long,
            end: Long,
            failure: HashMap<String, ArrayList<Int>>?
    ) {
        val date: ArrayList<String> = ArrayList<String>()
        val startCal = Calendar.getInstance()
        startCal.timeInMillis = start
        startCal.firstDayOfWeek = GlobalScope.startDayOfWeek
        Dates.resetTimeToMidnight(startCal)

        val endCal = Calendar.getInstance()
        endCal.timeInMillis = end
        endCal.firstDayOfWeek = GlobalScope.startDayOfWeek
        Dates.resetTimeToMidnight(endCal)

        while (startCal.timeInMillis <= endCal.timeInMillis) {
            date.add(DateUtil.createDate(startCal.timeInMillis))
            startCal.add(Calendar.DAY_OF_YEAR, 1)
        }

        months.flatMap { it.days }.forEach {
            it.selected = false
            if (failure?.containsKey(it.date) == true && failure[it.date]?.contains(workerId) == true) {
                it.schedule.updated = "FAILURE_UPDATE"
                it.updateState()
                return@forEach
            }
            if (date.contains(it.date)) {
                it.schedule.updated = "SUCCESS_UPDATE"
                it.schedule.clean()
                it.updateState()
            }
        }
        months.forEach {
            it.recalculateWorkDays()
            it.week.forEach { day ->
                day.selected = false
            }
        }
    }

    /**
     * Half-open range: min is included and max is excluded.
     */
    private fun betweenDates(current: Long, min: Long, max: Long) =
            min <= current && current < max

    /**
     * Exact millisecond comparison with no day rounding.
     */
    private fun sameDate(firstDate: Long, secondDate: Long) =
            firstDate == secondDate
}
