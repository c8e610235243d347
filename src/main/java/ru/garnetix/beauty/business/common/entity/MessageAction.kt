/*
 * Pairs a date with a label and parcels them as a long and then a string, which createFromParcel
 * reads back in the same order.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

class MessageAction(var date: Long, var label: String) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(date)
        dest.writeString(label)
    }

    companion object CREATOR : Parcelable.Creator<MessageAction> {

        override fun createFromParcel(parcel: Parcel): MessageAction {
            // The !! throws if the parcel yields a null string.
            return MessageAction(parcel.readLong(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MessageAction?> {
            return arrayOfNulls(size)
        }
    }
}
