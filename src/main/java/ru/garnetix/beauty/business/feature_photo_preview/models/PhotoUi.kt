/*
 * Holds a photo's id and link and parcels them by hand, writing the id and then the link and
 * reading them back in that same order.
 */
package ru.garnetix.beauty.business.feature_photo_preview.models

import android.os.Parcel
import android.os.Parcelable

data class PhotoUi(
    val id: Int,
    val link: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotoUi> {
            // Reads must follow the write order, and the non-null assertion throws if the parcel
            // holds a null string.
            override fun createFromParcel(parcel: Parcel) = PhotoUi(parcel.readInt(), parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<PhotoUi?>(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(link)
    }
}
