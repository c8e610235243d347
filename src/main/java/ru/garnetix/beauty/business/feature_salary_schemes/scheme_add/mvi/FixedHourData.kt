/*
 * Carries whether a fixed hourly price is used and its optional amount, written to an Android
 * Parcel and restored by CREATOR, which reads the fields back in write order.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi

import android.os.Parcel
import android.os.Parcelable

data class FixedHourData(
    val useFixedHour: Boolean = false,
    val fixedHourPrice: Float? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (useFixedHour) 1 else 0)
        // A presence marker (0 for null, 1 otherwise) lets the nullable price make the round trip,
        // and the float follows only after a 1.
        if (fixedHourPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(fixedHourPrice)
        }
    }

    class Creator : Parcelable.Creator<FixedHourData> {
        /**
         * The order must match writeToParcel exactly, or every later read would pick up the wrong
         * value.
         */
        override fun createFromParcel(parcel: Parcel): FixedHourData = FixedHourData(
            useFixedHour = parcel.readInt() != 0,
            fixedHourPrice = if (parcel.readInt() == 0) null else parcel.readFloat(),
        )
        override fun newArray(size: Int): Array<FixedHourData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FixedHourData> = Creator()
    }
}
