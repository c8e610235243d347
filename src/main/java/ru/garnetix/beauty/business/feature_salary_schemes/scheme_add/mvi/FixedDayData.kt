/*
 * Carries whether a fixed per-day price is used and its optional amount, flattened into an Android
 * Parcel and rebuilt by CREATOR in the same field order.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi

import android.os.Parcel
import android.os.Parcelable

data class FixedDayData(
    val useFixedDay: Boolean = false,
    val fixedDayPrice: Float? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (useFixedDay) 1 else 0)
        // A null price writes only a 0 marker; otherwise the marker 1 comes before the float.
        if (fixedDayPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(fixedDayPrice)
        }
    }

    class Creator : Parcelable.Creator<FixedDayData> {
        /**
         * Reads mirror the write order, and the float is read only when its marker is non-zero.
         */
        override fun createFromParcel(parcel: Parcel): FixedDayData = FixedDayData(
            useFixedDay = parcel.readInt() != 0,
            fixedDayPrice = if (parcel.readInt() == 0) null else parcel.readFloat(),
        )
        override fun newArray(size: Int): Array<FixedDayData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FixedDayData> = Creator()
    }
}
