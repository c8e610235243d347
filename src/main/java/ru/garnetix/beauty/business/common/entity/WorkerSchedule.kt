/*
 * Parcelable day schedule for one worker, with optional work and break times and a count;
 * toSchedule passes it to Schedule's constructor.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

class WorkerSchedule(
    val date: String,
    val workerId: Int,
    val start: String?,
    val end: String?,
    val count: Int,
    val startBreak: String?,
    val endBreak: String?
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them; date is asserted non-null, while
     * the four time strings may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeInt(workerId)
        parcel.writeString(start)
        parcel.writeString(end)
        parcel.writeInt(count)
        parcel.writeString(startBreak)
        parcel.writeString(endBreak)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Builds a new Schedule from this object each time it is called.
     */
    fun toSchedule() = Schedule(this)

    companion object CREATOR : Parcelable.Creator<WorkerSchedule> {
        override fun createFromParcel(parcel: Parcel): WorkerSchedule {
            return WorkerSchedule(parcel)
        }

        override fun newArray(size: Int): Array<WorkerSchedule?> {
            return arrayOfNulls(size)
        }
    }


}
