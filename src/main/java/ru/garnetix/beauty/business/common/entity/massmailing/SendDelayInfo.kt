/*
 * Stores whether sending is delayed and the start moment as a date-time string, by default now
 * plus 24 hours (86,400,000 ms), and renders it as a display date and time.
 */
package ru.garnetix.beauty.business.common.entity.massmailing

import ru.garnetix.beauty.business.common.utils.AmPmUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope

data class SendDelayInfo(
    var isDelayed: Boolean = false,
    var startDelay: String = DateUtil.createFullUnixDateTimeWithoutAmPm(System.currentTimeMillis() + 24 * 1000 * 60 * 60)
){
    fun getDelayDateUI(): String {
        return DateUtil.createUIDateFromUnixDateTime(startDelay, false, "")
    }
    fun getDelayTimeUI(): String {
        // Time text follows the app's 24-hour setting and otherwise goes through AmPmUtils.
        return if (GlobalScope.is24HourFormat()) DateUtil.createTime(DateUtil.getMillisWithTime(startDelay))
        else AmPmUtils.convertFromString(DateUtil.createTime(DateUtil.getMillisWithTime(startDelay)))
    }
}
