/*
 * Builds a reservation form as a string map, passing the time through AmPmUtils.convertFromAmPm
 * and using empty strings or defaults for missing values.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.utils.AmPmUtils

class ReservationRequest(
    time: String?,
    entryId: Long,
    date: String?,
    workerId: Int,
    allDay: Boolean,
    duration: Int,
    comment: String?,
    breakDuration: Int?,
    marker: Int?
): HashMap<String, String?>() {
    init {
        val convertedTime = AmPmUtils.convertFromAmPm(time)

        // A zero entryId omits apid, so only a nonzero id is sent.
        if (entryId != 0L) put("apid", entryId.toString())
        put("master", workerId.toString())
        date?.also { put("date", it) }
        put("marker", marker?.toString()?: "7")
        put("time", convertedTime ?: "")
        // All-day entries send day in place of the duration.
        put("duration", if (allDay) "day" else "$duration")
        put("comments", comment ?: "")
        if (breakDuration != null && breakDuration != 0)
            put("break_duration", "$breakDuration")
    }
}
