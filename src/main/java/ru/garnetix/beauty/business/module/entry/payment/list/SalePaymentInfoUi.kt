/*
 * Carries one sale payment's id, sum and date for the payment list, and flattens them into a
 * Parcel so the item can be passed inside a Bundle.
 */
package ru.garnetix.beauty.business.module.entry.payment.list

import android.os.Parcel
import android.os.Parcelable

data class SalePaymentInfoUi(
    val id: Long,
    val sum: Float,
    val date: String
) : Parcelable {
    /**
     * The reads must follow writeToParcel's order exactly (long, then float, then string), or the
     * bytes are read into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readFloat(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeFloat(sum)
        parcel.writeString(date)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SalePaymentInfoUi> {
        override fun createFromParcel(parcel: Parcel): SalePaymentInfoUi {
            return SalePaymentInfoUi(parcel)
        }

        override fun newArray(size: Int): Array<SalePaymentInfoUi?> {
            return arrayOfNulls(size)
        }
    }
}
