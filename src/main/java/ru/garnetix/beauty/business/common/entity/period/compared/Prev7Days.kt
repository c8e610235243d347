package ru.garnetix.beauty.business.common.entity.period.compared

import java.util.Calendar
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.utils.DateUtil

/**
 * The compared period 7 days earlier.
 */
class Prev7Days(compared: Period) : Period(compared) {

    override fun createLabel(): String = App.getStr(R.string.previous_seven_days)

    override fun createStart(calendar: Calendar): String {
        calendar.add(Calendar.DATE, -7)
        return DateUtil.createDate(calendar.timeInMillis)
    }

    override fun createEnd(calendar: Calendar): String {
        calendar.add(Calendar.DATE, -7)
        return DateUtil.createDate(calendar.timeInMillis)
    }
}
