/*
 * Holds an image id, its link and a blocked flag, and carries them through a Parcel.
 * createFromParcel must read the fields in the same order that writeToParcel writes them.
 */
package ru.garnetix.beauty.business.common.compose

import android.os.Parcel
import android.os.Parcelable

data class ImageUi(
    val id: Long,
    val link: String,
    val isBlocked: Boolean = false
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(link)
        // The flag is stored as an int, 1 or 0, and any non-zero value is read back as true.
        dest.writeInt(if (isBlocked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageUi> {
        override fun createFromParcel(parcel: Parcel): ImageUi {
            return ImageUi(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ImageUi?> {
            return arrayOfNulls(size)
        }
    }
}
