/*
 * Carries whether a guaranteed sum is paid and that sum as text, flattened into an Android Parcel
 * and restored by CREATOR.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi

import android.os.Parcel
import android.os.Parcelable

/**
 * Гарантированно платить сотруднику сумму
 */
data class GuaranteedPayData(
    val useGuaranteed: Boolean = false,
    val guaranteedSum: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (useGuaranteed) 1 else 0)
        // Parcel.writeString handles null by itself, so unlike the numeric fields this one needs
        // no separate presence marker.
        dest.writeString(guaranteedSum)
    }

    class Creator : Parcelable.Creator<GuaranteedPayData> {
        /**
         * Reads the int flag and then the string, matching the write order, and any non-zero int
         * counts as true.
         */
        override fun createFromParcel(parcel: Parcel): GuaranteedPayData = GuaranteedPayData(
            useGuaranteed = parcel.readInt() != 0,
            guaranteedSum = parcel.readString(),
        )
        override fun newArray(size: Int): Array<GuaranteedPayData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GuaranteedPayData> = Creator()
    }
}
