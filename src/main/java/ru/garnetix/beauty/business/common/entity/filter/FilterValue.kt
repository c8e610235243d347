/*
 * One option of a filter, with a mutable selection flag and optional from/to bounds, written to a
 * Parcel as strings plus an int in declaration order.
 */
package ru.garnetix.beauty.business.common.entity.filter

import android.os.Parcel
import android.os.Parcelable

data class FilterValue(
    val id: String?,
    val name: String?,
    var isSelected: Boolean,
    var from: String? = null,
    var to: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        // Stored as 1 or 0; reading treats any nonzero int as true.
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeString(from)
        parcel.writeString(to)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FilterValue> {
        /**
         * Reads fields in the same order writeToParcel writes them.
         */
        override fun createFromParcel(parcel: Parcel) = FilterValue(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<FilterValue>(size)
    }
}
