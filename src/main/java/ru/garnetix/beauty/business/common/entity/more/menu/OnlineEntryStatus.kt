/*
 * Pairs a status text with a status code and makes it Parcelable, so it can be passed in a Bundle
 * or Intent.
 */
package ru.garnetix.beauty.business.common.entity.more.menu

import android.os.Parcel
import android.os.Parcelable

data class OnlineEntryStatus(
    val text: String,
    val statusCode: String
) : Parcelable {

    /**
     * createFromParcel reads the two strings back in this same order, text then statusCode, so the
     * order must stay matched.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(statusCode)
    }

    override fun describeContents() =
        0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OnlineEntryStatus> {
            // Both strings must be non-null here, or !! throws NullPointerException. Partition
            // also calls this CREATOR directly for its nested status.
            override fun createFromParcel(parcel: Parcel) =
                OnlineEntryStatus(
                    parcel.readString()!!,
                    parcel.readString()!!
                )

            override fun newArray(size: Int) =
                arrayOfNulls<OnlineEntryStatus?>(size)
        }
    }
}
