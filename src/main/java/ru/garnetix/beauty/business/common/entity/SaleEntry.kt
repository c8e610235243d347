/*
 * Holds a sale record's id with its pay and paid amounts, parsed by Gson with zero defaults for
 * absent fields and flattened to a Parcel for passing between Android components.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SaleEntry(
        @SerializedName("id") var id: Int = 0,
        @SerializedName("pay") var pay: Float = 0f,
        @SerializedName("paid") var paid: Float = 0f
) : Parcelable
{

    // Reads id, pay, paid in writeToParcel's order; changing one order without the other mixes up
    // the fields.
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readFloat(),
            parcel.readFloat()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeFloat(pay)
        parcel.writeFloat(paid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SaleEntry> {
        override fun createFromParcel(parcel: Parcel): SaleEntry {
            return SaleEntry(parcel)
        }

        override fun newArray(size: Int): Array<SaleEntry?> {
            return arrayOfNulls(size)
        }
    }

}
