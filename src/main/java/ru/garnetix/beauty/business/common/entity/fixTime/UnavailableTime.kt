/*
 * Models an unavailable span of the day in three linked forms: time strings, minute-of-day marks
 * and a duration in seconds. generateTime derives the end from the start string and duration,
 * while countStartDuration and countEndDuration set one edge, then recompute duration.
 */
package ru.garnetix.beauty.business.common.entity.fixTime

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import ru.garnetix.beauty.business.common.utils.DateUtil

/**
 * The defaults agree with each other: 50400 seconds is 840 minutes, exactly the span from 480 to
 * 1320, which is 08:00 to 22:00.
 */
@Parcelize
data class UnavailableTime(
    var startUI: String = "08:00:00",
    var duration: Int = 420 * 120,
    var startDuration: Int = 480,
    var endUI: String = "22:00:00",
    var endDuration: Int = 1320
) : Parcelable, java.io.Serializable {

    // duration is in seconds, startDuration and endDuration in minutes of the day
    fun generateTime() {
        // For "08:30:00" the parts "08" and "30" give 8 * 60 + 30 = 510.
        startDuration = getNumberFromTimePart(startUI.split(":")[0]) * 60 + getNumberFromTimePart(startUI.split(":")[1])
        // Integer division drops any seconds of duration left over after whole minutes.
        endDuration = startDuration + duration / 60
        endUI = DateUtil.createTime(endDuration / 60, endDuration % 60) + ":00"
    }

    fun countStartDuration(hour: Int, minute: Int) {
        startDuration = hour * 60 + minute
        startUI = DateUtil.createTime(startDuration / 60, startDuration % 60) + ":00"
        countDuration()
    }

    fun countEndDuration(hour: Int, minute: Int) {
        endDuration = hour * 60 + minute
        endUI = DateUtil.createTime(endDuration / 60, endDuration % 60) + ":00"
        countDuration()
    }

    val startTimeUI: String
        get() = startUI.split(":")
            .let {
                "${it[0]}:${it[1]}"
            }

    val endTimeUI: String
        get() = endUI.split(":")
            .let {
                "${it[0]}:${it[1]}"
            }


    private fun getNumberFromTimePart(time: String): Int {
        val timetmp = time.split(":")[0]
        // A leading zero keeps only the second character, so "07" gives 7.
        return if (timetmp[0] == '0') {
            Character.getNumericValue(timetmp[1])
        } else {
            Integer.parseInt(timetmp)
        }
    }

    private fun countDuration() {
        // The result is negative when the end mark comes before the start mark.
        duration = endDuration * 60 - startDuration * 60
    }


}
