/*
 * Builds a map of the first and last day of a given month as string parameters, with the last day
 * taken from a Calendar set to that month.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request.referral

import java.util.Calendar
import ru.garnetix.beauty.business.common.utils.DateUtil

class AnalyticsRequest(month:Int, year:Int) :
    HashMap<String, String>() {

    init {
        val calendar = Calendar.getInstance()
        // The day is set to 1 first so that switching to a shorter month cannot roll over, such as
        // the 31st into the next month.
        calendar.set(Calendar.DAY_OF_MONTH,1)

        calendar.set(Calendar.MONTH,month)
        calendar.set(Calendar.YEAR,year)

        this["startDate"] = DateUtil.createDate(year,month,1)
        this["endDate"] = DateUtil.createDate(year,month,calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
    }
}
