/*
 * A Media entry for a photo, identified by id, name and link. writeToParcel writes the long and
 * then the two strings, and CREATOR reads them back in the same order to rebuild an equal data
 * object.
 */
package ru.garnetix.beauty.business.common.entity.entry

import android.os.Parcel
import android.os.Parcelable

data class PhotoMedia(
    val id: Long,
    val name: String,
    val link: String
) : Media(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(link)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotoMedia> {
            // Each readString()!! throws if the string read from the parcel is null.
            override fun createFromParcel(source: Parcel): PhotoMedia = PhotoMedia(
                    source.readLong(),
                    source.readString()!!,
                    source.readString()!!
            )

            override fun newArray(size: Int): Array<PhotoMedia?> = arrayOfNulls(size)
        }
    }

}
