/*
 * Builds parameter maps for a schedule query over a date range and a list of masters, keyed
 * masters[0], masters[1] and so on in list order. createNew covers one whole month from a
 * zero-based Calendar month index, while createOld passes the caller's bounds, skips null ones and
 * adds v=3.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import java.util.Calendar
import ru.garnetix.beauty.business.common.utils.DateUtil

class ScheduleRequest : HashMap<String, String>() {

    companion object {

        fun createNew(month: Int, year: Int, workers: List<Int>): ScheduleRequest {
            return ScheduleRequest().also {

                val calendar = Calendar.getInstance().also {
                    it[Calendar.YEAR] = year
                    it[Calendar.MONTH] = month
                    // Setting day 1 together with year and month keeps the date from rolling over
                    // because of today's day of the month.
                    it[Calendar.DAY_OF_MONTH] = 1
                }
                val start = DateUtil.createDate(calendar.timeInMillis)
                it["begin"] = start
                // getActualMaximum gives the length of the requested month, e.g. 29 for month
                // index 1 in a leap year, so end is that month's last day.
                calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                val finish = DateUtil.createDate(calendar.timeInMillis)
                it["end"] = finish
                workers.forEachIndexed { index, id ->
                    it["masters[$index]"] = id.toString()
                }
            }
        }

        fun createOld(start: String?, end: String?, workers: List<Int>): ScheduleRequest {
            return ScheduleRequest().also {

                if (start != null) {
                    it["begin"] = start
                }
                if (end != null) {
                    it["end"] = end
                }
                it["v"] = "3"
                workers.forEachIndexed { index, id ->
                    it["masters[$index]"] = id.toString()
                }
            }
        }
    }
}
