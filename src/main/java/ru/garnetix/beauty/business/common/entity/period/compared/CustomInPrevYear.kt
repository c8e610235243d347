package ru.garnetix.beauty.business.common.entity.period.compared

import java.util.Calendar
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.utils.DateUtil

/**
 * The compared period one year earlier.
 */
class CustomInPrevYear(compared: Period) : Period(compared) {

    override fun createLabel(): String = App.getStr(R.string.this_period_in_prev_year)

    override fun createStart(calendar: Calendar): String {
        calendar.add(Calendar.YEAR, -1)
        return DateUtil.createDate(calendar.timeInMillis)
    }

    override fun createEnd(calendar: Calendar): String {
        calendar.add(Calendar.YEAR, -1)
        return DateUtil.createDate(calendar.timeInMillis)
    }

    override fun uiDate(): String = DateUtil.Period.monthYear(start, end, true)
}
