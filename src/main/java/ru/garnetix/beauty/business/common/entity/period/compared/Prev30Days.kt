package ru.garnetix.beauty.business.common.entity.period.compared

import java.util.Calendar
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.utils.DateUtil

/**
 * The compared period 30 days earlier.
 */
class Prev30Days(compared: Period) : Period(compared) {

    override fun createLabel(): String = App.getStr(R.string.previous_thirty_days)

    override fun createStart(calendar: Calendar): String {
        calendar.add(Calendar.DATE, -30)
        return DateUtil.createDate(calendar.timeInMillis)
    }

    override fun createEnd(calendar: Calendar): String {
        calendar.add(Calendar.DATE, -30)
        return DateUtil.createDate(calendar.timeInMillis)
    }
}
