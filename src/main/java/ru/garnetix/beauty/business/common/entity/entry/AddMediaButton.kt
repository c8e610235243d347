/*
 * A singleton Media entry that writes a single int to a parcel. Unparcelling reads that int back
 * and returns this same shared instance rather than a new object.
 */
package ru.garnetix.beauty.business.common.entity.entry

import android.os.Parcel
import android.os.Parcelable

object AddMediaButton : Media() {

    @JvmField
    val CREATOR = object : Parcelable.Creator<AddMediaButton> {
        override fun createFromParcel(source: Parcel): AddMediaButton {
            source.readInt()
            return AddMediaButton
        }

        override fun newArray(size: Int) = arrayOfNulls<AddMediaButton>(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

}
