/*
 * Models a region as an integer id and a name taken from the "value" JSON key, and parcels both
 * fields with the id first.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Region(
    @SerializedName("id") val id: Int,
    @SerializedName("value") val name: String
) : ru.garnetix.beauty.business.common.data.network.entity.Data(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<Region> {
        override fun createFromParcel(parcel: Parcel): Region {
            // The fields are read in the same order writeToParcel wrote them; a null name here
            // throws a NullPointerException through the !! operator.
            return Region(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Region?> {
            return arrayOfNulls(size)
        }
    }
}
