/*
 * Holds a category id, an optional name and a selection flag, with Gson mapping id and name from
 * JSON. Parceling writes the id, then the name, then the flag as 1 or 0.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SphereCategory(
    @SerializedName("id") var id: String = "",
    @SerializedName("name") var name: String? = "",
    var isSelected: Boolean = false
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SphereCategory> = object : Parcelable.Creator<SphereCategory> {
            // The id is asserted non-null on read, the name may come back null, and any nonzero
            // int restores isSelected as true.
            override fun createFromParcel(parcel: Parcel): SphereCategory = SphereCategory(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<SphereCategory?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeInt(if (isSelected) 1 else 0)
    }
}
