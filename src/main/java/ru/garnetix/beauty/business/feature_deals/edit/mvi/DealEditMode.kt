/*
 * Lists the three edit modes and makes them passable through a Parcel by writing the constant's
 * name and restoring it with valueOf.
 */
package ru.garnetix.beauty.business.feature_deals.edit.mvi

import android.os.Parcel
import android.os.Parcelable

enum class DealEditMode : Parcelable {
    CREATE,
    EDIT,
    UNSETTED;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<DealEditMode> {
        override fun createFromParcel(parcel: Parcel): DealEditMode {
            // Renaming a constant breaks reading parcels written earlier, because valueOf throws
            // for an unknown name, and a null string fails on `!!`.
            return DealEditMode.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DealEditMode?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DealEditMode> = Creator()
    }
}
