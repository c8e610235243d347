package ru.garnetix.beauty.business.common.entity.period.compared

import java.util.Calendar
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.utils.DateUtil

/**
 * The stretch of the same length just before the compared period.
 */
class PrevCustomPeriod(compared: Period) : Period(compared) {

    override fun createLabel(): String = App.getStr(R.string.previous_custom_period)

    override fun createStart(calendar: Calendar): String {
        calendar.add(Calendar.DATE, -length() - 1)
        return DateUtil.createDate(calendar.timeInMillis)
    }

    override fun createEnd(calendar: Calendar): String {
        calendar.add(Calendar.DATE, -length())
        return DateUtil.createDate(calendar.timeInMillis)
    }
}
