/*
 * Holds an id and value string pair and makes it Parcelable. The parcel constructor reads the two
 * strings in the same order that writeToParcel writes them.
 */
package ru.garnetix.beauty.business.common.entity.filter

import android.os.Parcel
import android.os.Parcelable

data class DefaultValue(
    val id: String,
    val value: String,
) : Parcelable {
    /**
     * If either string read from the parcel is null, the !! check throws a NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DefaultValue> {
        override fun createFromParcel(parcel: Parcel): DefaultValue {
            return DefaultValue(parcel)
        }

        override fun newArray(size: Int): Array<DefaultValue?> {
            return arrayOfNulls(size)
        }
    }
}
