/*
 * The base parcelable type for entry media items. It carries no data of its own and writes a
 * single int to a parcel. Its CREATOR reads that int, discards it and returns a new plain Media.
 */
package ru.garnetix.beauty.business.common.entity.entry

import android.os.Parcel
import android.os.Parcelable

open class Media : Parcelable {

    constructor()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Media> {
            override fun createFromParcel(source: Parcel): Media {
                source.readInt()
                return Media()
            }

            override fun newArray(size: Int) = arrayOfNulls<Media>(size)
        }
    }
}
