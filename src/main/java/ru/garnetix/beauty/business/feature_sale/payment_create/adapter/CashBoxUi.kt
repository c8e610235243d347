/*
 * Holds a cash box's id and name, and implements Parcelable by hand so instances can be written to
 * and rebuilt from a Parcel.
 */
package ru.garnetix.beauty.business.feature_sale.payment_create.adapter

import android.os.Parcel
import android.os.Parcelable

data class CashBoxUi(
    val id: Long,
    val name: String
) : Parcelable
{
    companion object CREATOR : Parcelable.Creator<CashBoxUi> {
        override fun createFromParcel(parcel: Parcel): CashBoxUi {
            return CashBoxUi(parcel)
        }

        override fun newArray(size: Int): Array<CashBoxUi?> {
            return arrayOfNulls(size)
        }
    }

    // Reads the fields in the order writeToParcel writes them, id then name. The name is asserted
    // non-null, which holds because writeToParcel writes the non-null name property.
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }
}
