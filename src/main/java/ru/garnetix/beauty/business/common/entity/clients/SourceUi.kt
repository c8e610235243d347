/*
 * Immutable source entry with a selection flag that can be passed inside Android bundles.
 */
package ru.garnetix.beauty.business.common.entity.clients

import android.os.Parcel
import android.os.Parcelable

data class SourceUi(
    val id: Int, val title: String,
    val isSelected: Boolean
) : Parcelable {

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<SourceUi> {
            // Reads id, title and flag in the order writeToParcel writes them; the flag is stored
            // as 1 or 0, and a null title throws.
            override fun createFromParcel(parcel: Parcel) = SourceUi(
                parcel.readInt(), parcel.readString()!!, parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<SourceUi>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeInt(if (isSelected) 1 else 0)
    }

}
