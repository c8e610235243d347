/*
 * Carries a transaction id and sum as a Parcelable, writing a long and then a float, which
 * createFromParcel reads back in that order.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

data class Transaction(
    var id: Long = 0L,
    var sum: Float = 0f
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Transaction> = object : Parcelable.Creator<Transaction> {
            override fun createFromParcel(parcel: Parcel) = Transaction(
                parcel.readLong(),
                parcel.readFloat()
            )

            override fun newArray(size: Int): Array<Transaction?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        // A Float keeps only about seven significant digits, so large or finely fractional sums
        // may be rounded here.
        dest.writeFloat(sum)
    }
}
