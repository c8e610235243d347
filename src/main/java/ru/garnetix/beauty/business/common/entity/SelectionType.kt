/*
 * Two-value selection scope that can travel in a Parcel by writing its constant name.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

enum class SelectionType : Parcelable {
    FOR_ALL,
    FOR_ITEM;

    companion object CREATOR : Parcelable.Creator<SelectionType> {
        override fun createFromParcel(parcel: Parcel): SelectionType {
            // valueOf throws IllegalArgumentException for a name that matches neither constant,
            // and !! throws on null.
            return SelectionType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SelectionType?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }
}
