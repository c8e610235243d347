/*
 * Enumerates day, week and month periods, made parcelable by writing only the constant's name.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

enum class PeriodType : Parcelable {
    DAY,
    WEEK,
    MONTH;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<PeriodType> {
        /**
         * Restores the constant through valueOf, so a null or unrecognised name throws.
         */
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<PeriodType>(size)
    }
}
