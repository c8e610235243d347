/*
 * A Parcelable value for one background option, made of an id, a string value and a selection
 * flag. The Parcel constructor reads the fields in the same order writeToParcel writes them.
 */
package ru.garnetix.beauty.business.feature_certificates.sale.mvi

import android.os.Parcel
import android.os.Parcelable

data class SaleBackground(
    val backgroundId: Int,
    val background: String,
    val isSelected: Boolean
) : Parcelable {
    /**
     * The string is read with a non-null assertion, so a null in that slot throws. The flag is
     * restored as true for any nonzero int, which matches the 1 or 0 that writeToParcel writes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundId)
        parcel.writeString(background)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SaleBackground> {
        override fun createFromParcel(parcel: Parcel): SaleBackground {
            return SaleBackground(parcel)
        }

        override fun newArray(size: Int): Array<SaleBackground?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SaleBackground> = Creator()
    }
}
