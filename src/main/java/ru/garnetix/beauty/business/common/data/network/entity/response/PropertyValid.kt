/*
 * Carries one boolean validity flag from the "valid" JSON key and parcels it as an int.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PropertyValid(@SerializedName("valid") val valid: Boolean) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // True is stored as 1 and false as 0; createFromParcel treats any non-zero int as true.
        parcel.writeInt(if (valid) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PropertyValid> {

        override fun createFromParcel(parcel: Parcel): PropertyValid {
            return PropertyValid(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<PropertyValid?> {
            return arrayOfNulls(size)
        }
    }
}
