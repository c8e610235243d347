/*
 * Holds the id, parent id, selection flag and weight shared by window list items, and makes them
 * Parcelable by hand. writeToParcel writes id, parentId, selected as an int 1 or 0, then weight.
 * Creator reads them back in that same order.
 */
package ru.garnetix.beauty.business.feature_windows.main.mvi

import android.os.Parcel
import android.os.Parcelable

open class BaseWindowUi(
    open val id: String? = null,
    open val parentId: String? = null,
    open val selected: Boolean = true,
    open val weight: Float = 1f
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(parentId)
        dest.writeInt(if (selected) 1 else 0)
        dest.writeFloat(weight)
    }

    class Creator : Parcelable.Creator<BaseWindowUi> {
        override fun createFromParcel(parcel: Parcel): BaseWindowUi {
            // Reads must follow the write order exactly; any nonzero int counts as selected, and
            // the result is always a plain BaseWindowUi.
            return BaseWindowUi(parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readFloat())
        }

        override fun newArray(size: Int): Array<BaseWindowUi?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BaseWindowUi> = Creator()
    }
}
