/*
 * Holds a start and an end time as millisecond values for the dashboard, and lets Android carry
 * them between components in a Parcel.
 */
package ru.garnetix.beauty.business.common.entity.legacy_retention

import android.os.Parcel
import android.os.Parcelable

/** Период между двух дат для дашборда */
data class DatePeriodForDashboard(
    val startMillis: Long,
    val endMillis: Long,
) : Parcelable {
    /**
     * Reads start before end, matching the order writeToParcel writes them; reversing either side
     * would silently swap the two fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(startMillis)
        parcel.writeLong(endMillis)
    }

    override fun describeContents(): Int = 0

    /**
     * Android looks up the companion named CREATOR to rebuild instances and arrays of them from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<DatePeriodForDashboard> {
        override fun createFromParcel(parcel: Parcel): DatePeriodForDashboard =
            DatePeriodForDashboard(parcel)

        override fun newArray(size: Int): Array<DatePeriodForDashboard?> =
            arrayOfNulls(size)
    }
}
