/*
 * Builds insertion-ordered parameter maps for the intensity of several workers. createOld takes a
 * ready begin/end range, and createNew derives the range from a month and year. Both add "v" as 3
 * and one masters[i] entry per worker in list order.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import java.util.Calendar
import ru.garnetix.beauty.business.common.utils.DateUtil

class WorkersIntensityRequest : LinkedHashMap<String, String>() {

    companion object {
        fun createOld(start: String?, end: String?, workers: List<Int>): WorkersIntensityRequest {
            val map = WorkersIntensityRequest()
            // Null bounds are left out rather than stored, because this map's values are non-null.
            start?.let { map["begin"] = it }
            end?.let { map["end"] = it }
            map["v"] = 3.toString()
            // For workers [7, 9] this adds masters[0]=7 and masters[1]=9.
            workers.forEachIndexed { index, worker ->
                map["masters[$index]"] = worker.toString()
            }
            return map
        }

        fun createNew(month: Int, year: Int, workers: List<Int>): WorkersIntensityRequest {
            val map = WorkersIntensityRequest()
            // Starts from the current moment, so the time of day stays as now and only the year,
            // month and day change.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, year)
            // month is a Calendar.MONTH value counted from 0, so 1 means February.
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, 1)

            val start = calendar.timeInMillis
            map["begin"] = DateUtil.createDate(start)

            // getActualMaximum gives the month's last day, for example 29 for February 2024, so
            // end falls on the month's final date.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
            val end = calendar.timeInMillis
            map["end"] = DateUtil.createDate(end)

            map["v"] = 3.toString()

            workers.forEachIndexed { index, worker ->
                map["masters[$index]"] = worker.toString()
            }
            return map
        }

    }
}
