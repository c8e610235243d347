/*
 * Describes whether a picker takes one choice or several, as a sealed type whose two subclasses
 * each supply their own Parcelable creator. Single holds no data, so it writes and reads back one
 * marker int, while Multiple stores its selection limit as a single int.
 */
package ru.garnetix.beauty.business.feature_pickers.employees.mvi

import android.os.Parcel
import android.os.Parcelable

sealed class SelectionType : Parcelable {
    data object Single : SelectionType() {
        override fun describeContents(): Int = 0

        // The object has no state; a marker value is written in its place
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Single> = object : Parcelable.Creator<Single> {
            override fun createFromParcel(parcel: Parcel): Single {
                // The marker int is read only to match what writeToParcel wrote, and its value is
                // ignored.
                parcel.readInt()
                return Single
            }

            override fun newArray(size: Int): Array<Single?> {
                return arrayOfNulls(size)
            }
        }
    }
    data class Multiple(
        val maxSelectionNumber: Int = -1
    ) : SelectionType() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(maxSelectionNumber)
        }

        companion object CREATOR : Parcelable.Creator<Multiple> {
            override fun createFromParcel(parcel: Parcel): Multiple {
                return Multiple(parcel.readInt())
            }

            override fun newArray(size: Int): Array<Multiple?> {
                return arrayOfNulls(size)
            }
        }
    }
}
