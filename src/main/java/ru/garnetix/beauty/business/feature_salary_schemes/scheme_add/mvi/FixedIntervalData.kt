/*
 * Carries whether a fixed interval applies, with its optional duration and price, for passing
 * through an Android Parcel. writeToParcel writes the flag first, then each nullable field as a
 * presence marker plus its value, and CREATOR reads them back in that same sequence.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi

import android.os.Parcel
import android.os.Parcelable

data class FixedIntervalData(
    val useFixedInterval: Boolean = false,
    val fixedIntervalDuration: Int? = null,
    val fixedIntervalPrice: Float? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (useFixedInterval) 1 else 0)
        // Each nullable field gets its own marker, so either one can be null on its own. For
        // example, flag true, duration 30 and a null price write 1, 1, 30, 0.
        if (fixedIntervalDuration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(fixedIntervalDuration)
        }
        if (fixedIntervalPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(fixedIntervalPrice)
        }
    }

    class Creator : Parcelable.Creator<FixedIntervalData> {
        override fun createFromParcel(parcel: Parcel): FixedIntervalData = FixedIntervalData(
            useFixedInterval = parcel.readInt() != 0,
            fixedIntervalDuration = if (parcel.readInt() == 0) null else parcel.readInt(),
            fixedIntervalPrice = if (parcel.readInt() == 0) null else parcel.readFloat(),
        )
        override fun newArray(size: Int): Array<FixedIntervalData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FixedIntervalData> = Creator()
    }
}
