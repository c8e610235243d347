/*
 * Moves a role's id and title through a Parcel by hand; createFromParcel reads them in the order
 * writeToParcel writes them, id then title.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * A role listed under a permission category.
 */
class PermissionItem(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PermissionItem> {
        override fun createFromParcel(parcel: Parcel) = PermissionItem(parcel.readInt(), parcel.readString())

        override fun newArray(size: Int): Array<PermissionItem?> = arrayOfNulls(size)
    }
}
