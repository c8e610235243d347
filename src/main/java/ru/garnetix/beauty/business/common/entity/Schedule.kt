/*
 * Holds one day's working hours and break as nullable time strings, plus flags for emptiness,
 * existing entries, update result and selection, and passes them between components as a
 * Parcelable. It can be built blank, from a WorkerSchedule or from a Parcel, and clean() returns
 * its times and isEmpty to the blank state.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

data class Schedule(var startBreak: String?, var endBreak: String?, var start: String?, var end: String?,
                    var isEmpty: Boolean, var hasEntries: Boolean, var updated: String?, var checked: Boolean) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Schedule> {
        const val SUCCESS_UPDATE = "SUCCESS_UPDATE"
        const val FAILURE_UPDATE = "FAILURE_UPDATE"
        override fun createFromParcel(parcel: Parcel): Schedule {
            return Schedule(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Schedule?> {
            return arrayOfNulls(size)
        }
    }

    constructor() : this(null, null, null, null, true, false, null, false)
    /**
     * Always non-empty; hasEntries is true when count is above zero, so a count of 3 gives true
     * and 0 gives false.
     */
    constructor(schedule: WorkerSchedule) : this(schedule.startBreak, schedule.endBreak,
            schedule.start, schedule.end, false, schedule.count > 0, null, false) {
        // Midnight as the end of the working day is shown as 24:00
        if (end == "00:00") {
            end = "24:00"
        }
    }

    /**
     * Only startBreak is checked, so endBreak may still be null.
     */
    val hasBreak: Boolean
        get() = startBreak != null

    val isSuccess: Boolean
        get() = updated == SUCCESS_UPDATE

    /**
     * hasEntries, updated and checked are left untouched.
     */
    fun clean() {
        startBreak = null
        endBreak = null
        start = null
        end = null
        isEmpty = true
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startBreak)
        parcel.writeString(endBreak)
        parcel.writeString(start)
        parcel.writeString(end)
        // Booleans are written as 1 or 0 and read back as != 0.
        parcel.writeInt(if (isEmpty) 1 else 0)
        parcel.writeInt(if (hasEntries) 1 else 0)
        parcel.writeString(updated)
        parcel.writeInt(if (checked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
