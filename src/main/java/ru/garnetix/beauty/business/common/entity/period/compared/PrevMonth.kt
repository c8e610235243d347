package ru.garnetix.beauty.business.common.entity.period.compared

import java.util.Calendar
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.utils.DateUtil

/**
 * The month before.
 */
class PrevMonth(compared: Period) : Period(compared) {

    override fun createLabel(): String = App.getStr(R.string.previous_month)

    override fun createStart(calendar: Calendar): String {
        calendar.add(Calendar.MONTH, -1)
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH))
        return DateUtil.createDate(calendar.timeInMillis)
    }

    override fun createEnd(calendar: Calendar): String {
        // The end is the last day of the month the start fell in.
        val calendarEnd = Calendar.getInstance()
        calendarEnd.timeInMillis = DateUtil.getMillis(start)
        calendarEnd.set(Calendar.DAY_OF_MONTH, calendarEnd.getActualMaximum(Calendar.DAY_OF_MONTH))
        return DateUtil.createDate(calendarEnd.timeInMillis)
    }

    override fun uiDate(): String {
        val currentYear = DateUtil.getYearFromDate(System.currentTimeMillis())
        return if (DateUtil.getYearFromDate(start) == currentYear) {
            DateUtil.getFullMonth(DateUtil.getMillisFromMonthDate(start))!!
        } else {
            DateUtil.getFullMonthYear(DateUtil.getMillisFromMonthDate(start))!!
        }
    }
}
