/*
 * Holds an integer time value with a floating flag, mapped from JSON by Gson and parcelled as an
 * int plus a byte. The companion object is itself the Parcelable CREATOR and delegates to the
 * Parcel constructor, which must read the fields in the order writeToParcel writes them.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class Time(
    @SerializedName("value") var value: Int = 0,
    @SerializedName("floating") var isFloating: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(value)
        parcel.writeByte(if (isFloating) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Time> {
        override fun createFromParcel(parcel: Parcel): Time {
            return Time(parcel)
        }

        override fun newArray(size: Int): Array<Time?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readByte() != 0.toByte()
    )
}
