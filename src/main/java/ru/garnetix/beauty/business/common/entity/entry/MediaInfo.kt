/*
 * A singleton Media entry that writes one int to a parcel. Its CREATOR reads that int so the
 * parcel position stays in step with writeToParcel, then hands back the same shared instance.
 */
package ru.garnetix.beauty.business.common.entity.entry

import android.os.Parcel
import android.os.Parcelable

object MediaInfo : Media() {

    @JvmField
    val CREATOR = object : Parcelable.Creator<MediaInfo> {
        override fun createFromParcel(source: Parcel): MediaInfo {
            source.readInt()
            return MediaInfo
        }

        override fun newArray(size: Int) = arrayOfNulls<MediaInfo>(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

}
