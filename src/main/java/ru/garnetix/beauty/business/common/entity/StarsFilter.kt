/*
 * Represents one star-rating filter option with a label, an optional review count and a selection
 * flag, parcelled field by field.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

data class StarsFilter(
    var value: String = "",
    var reviewsNumber: Int? = null,
    var isSelected: Boolean = false
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StarsFilter> = object : Parcelable.Creator<StarsFilter> {
            override fun createFromParcel(parcel: Parcel): StarsFilter = StarsFilter(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<StarsFilter?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
        // The nullable count is stored as a presence flag followed by the value only when present.
        // A count of 12 writes 1 then 12, while null writes just 0, so createFromParcel reads the
        // second int only after a nonzero flag.
        if (reviewsNumber == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(reviewsNumber!!)
        }
        dest.writeInt(if (isSelected) 1 else 0)
    }
}
