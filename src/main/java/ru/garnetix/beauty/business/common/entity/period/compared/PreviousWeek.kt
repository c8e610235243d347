package ru.garnetix.beauty.business.common.entity.period.compared

import java.util.Calendar
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.utils.DateUtil

/**
 * The week before.
 */
class PreviousWeek(compared: Period) : Period(compared) {

    override fun createLabel(): String = App.getStr(R.string.previous_week)

    override fun createStart(calendar: Calendar): String {
        calendar.add(Calendar.DATE, -7)
        return DateUtil.createDate(calendar.timeInMillis)
    }

    override fun createEnd(calendar: Calendar): String {
        calendar.add(Calendar.DATE, -7)
        return DateUtil.createDate(calendar.timeInMillis)
    }
}
