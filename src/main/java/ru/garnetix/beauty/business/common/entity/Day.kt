/*
 * Represents one calendar day for display, holding display flags, a Schedule and two derived
 * values: the background colour resource and the time text. updateState recomputes both from
 * selection and the schedule, so call it after changing those fields, because nothing in this
 * class refreshes them on its own. writeToParcel and Creator.createFromParcel must keep the same
 * field order, with the Schedule written inline between today and workerId.
 */
package ru.garnetix.beauty.business.common.entity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.utils.Dates

data class Day(
        var date: String? = null,
        var dayNumber: String = "",
        var dayName: String? = null,
        var dayIndex: Int = 0,
        var currentMonth: Boolean = false,
        var selectable: Boolean = false,
        var selected: Boolean = false,
        var today: Boolean = false,
        var schedule: Schedule = Schedule(),
        val workerId: Int = 0,
        var timeString: String? = null,
        var backgroundColorId: Int = R.color.color_card
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Day> = Creator()
    }

    class Creator : Parcelable.Creator<Day> {
        @SuppressLint("ParcelClassLoader")
        override fun createFromParcel(parcel: Parcel): Day = Day(
                date = parcel.readString(),
                dayNumber = parcel.readString()!!,
                dayName = parcel.readString(),
                dayIndex = parcel.readInt(),
                currentMonth = parcel.readInt() != 0,
                selectable = parcel.readInt() != 0,
                selected = parcel.readInt() != 0,
                today = parcel.readInt() != 0,
                schedule = Schedule.CREATOR.createFromParcel(parcel),
                workerId = parcel.readInt(),
                timeString = parcel.readString(),
                backgroundColorId = parcel.readInt()
        )

        override fun newArray(size: Int): Array<Day?> = arrayOfNulls(size)
    }


    fun updateState() {
        backgroundColorId = calculateBackgroundColorId()

        // If start is null, timeString keeps its previous value. Otherwise it becomes the start
        // time and the end time on two lines.
        if (schedule.start != null) {
            timeString = (schedule.start?.let { Dates.toInternationalTime(it) }
                    ?: "") + "\n" + schedule.end?.let { Dates.toInternationalTime(it) }
        }
    }

    @ColorRes
    private fun calculateBackgroundColorId(): Int {
        // The checks run in priority order. A non-null update status wins unless the day is
        // selected: "FAILURE_UPDATE" gives schedule_failure, and any unrecognised status gives
        // color_card. Selected gives blue, an empty schedule gives color_card, and anything else
        // gives teal_2.
        if (schedule.updated != null && !selected) {
            @ColorRes val colorId: Int = when (schedule.updated) {
                "SUCCESS_UPDATE" -> R.color.schedule_success
                "FAILURE_UPDATE" -> R.color.schedule_failure
                else -> R.color.color_card
            }
            return colorId
        } else if (selected) {
            return R.color.blue
        } else if (schedule.isEmpty) {
            return R.color.color_card
        }
        return R.color.teal_2
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(date)
        dest.writeString(dayNumber)
        dest.writeString(dayName)
        dest.writeInt(dayIndex)
        dest.writeInt(if (currentMonth) 1 else 0)
        dest.writeInt(if (selectable) 1 else 0)
        dest.writeInt(if (selected) 1 else 0)
        dest.writeInt(if (today) 1 else 0)
        // Written inline rather than as a tagged Parcelable, so no class name precedes it in the
        // parcel.
        schedule.writeToParcel(dest, flags)
        dest.writeInt(workerId)
        dest.writeString(timeString)
        dest.writeInt(backgroundColorId)

    }
}
