/*
 * Holds a start and an end time as millisecond values for retention screens, and makes them
 * Parcelable so they can travel between Android components.
 */
package ru.garnetix.beauty.business.common.entity.legacy_retention

import android.os.Parcel
import android.os.Parcelable

/** Период между двух дат в формате миллисекунд */
data class DatePeriodForRetention(
    val startMillis: Long,
    val endMillis: Long,
) : Parcelable {
    /**
     * The two longs are read back in the order writeToParcel writes them, start then end; any
     * mismatch would silently swap the fields.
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
     * Android finds this companion by the name CREATOR when it restores instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<DatePeriodForRetention> {
        override fun createFromParcel(parcel: Parcel): DatePeriodForRetention {
            return DatePeriodForRetention(parcel)
        }

        override fun newArray(size: Int): Array<DatePeriodForRetention?> {
            return arrayOfNulls(size)
        }
    }
}
