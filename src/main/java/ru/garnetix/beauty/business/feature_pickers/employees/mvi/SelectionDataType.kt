/*
 * Names which kind of data a picker selects and carries that choice through a Parcel by writing
 * the constant's name and resolving it back with valueOf.
 */
package ru.garnetix.beauty.business.feature_pickers.employees.mvi

import android.os.Parcel
import android.os.Parcelable

enum class SelectionDataType : Parcelable {
    EMPLOYEE,
    SERVICE,
    NONE;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<SelectionDataType> {
        override fun createFromParcel(parcel: Parcel): SelectionDataType {
            // This reads back the name that writeToParcel wrote, so renaming a constant stops
            // older parcels from restoring.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SelectionDataType?> {
            return arrayOfNulls(size)
        }
    }
}
