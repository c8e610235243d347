/*
 * Holds the start, end and type strings of a referral filter and makes them Parcelable, writing
 * the three strings to a Parcel and reading them back in the same order.
 */
package ru.garnetix.beauty.business.common.entity.referral

import android.os.Parcel
import android.os.Parcelable

data class ReferralFilter(val start: String, val end: String, val type: String) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(start)
        writeString(end)
        writeString(type)
    }

    override fun describeContents() = 0

    companion object {
        const val REFERER_TYPE = "referer"
        const val REFERRAL_TYPE = "referral"

        @JvmField
        final val CREATOR: Parcelable.Creator<ReferralFilter> = Creator()
    }

    class Creator() : Parcelable.Creator<ReferralFilter> {
        /**
         * The read order must match writeToParcel, and a null string fails the !! check.
         */
        override fun createFromParcel(source: Parcel): ReferralFilter = ReferralFilter(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!
        )
        override fun newArray(size: Int): Array<ReferralFilter?> = arrayOfNulls(size)
    }
}
