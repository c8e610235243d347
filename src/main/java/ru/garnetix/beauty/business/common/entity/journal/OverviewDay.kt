/*
 * Extends a JournalDay with four part-of-day flags copied once from a DatesResponse.DayTime when
 * it is built.
 */
package ru.garnetix.beauty.business.common.entity.journal

import android.os.Parcelable
import java.util.Calendar
import ru.garnetix.beauty.business.common.data.network.entity.response.DatesResponse

class OverviewDay(calendar: Calendar, dayTime: DatesResponse.DayTime) : JournalDay(calendar), Parcelable {

    var morning = false
    var day = false
    var evening = false
    var night = false

    init {
        morning = dayTime.morning
        // The day flag is taken from the response's afternoon field.
        day = dayTime.afternoon
        evening = dayTime.evening
        night = dayTime.night
    }

    fun hasEvening() = evening

    fun hasDay() = day

    fun hasMorning() = morning

    fun hasNight() = night
}
