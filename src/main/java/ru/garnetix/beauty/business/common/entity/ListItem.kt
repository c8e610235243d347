/*
 * A selectable id and value pair that moves between Android components as a Parcelable, with the
 * selection flag stored as an int.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

data class ListItem(
    val id: String,
    val value: String,
    var isSelected: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(value)
        dest.writeInt(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ListItem> {
        override fun createFromParcel(parcel: Parcel): ListItem {
            // Both strings are asserted non-null with !!, so a parcel holding a null id or value
            // throws NullPointerException here; any nonzero int reads as selected.
            return ListItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ListItem?> = arrayOfNulls(size)
    }

}
