/*
 * Holds one selectable row of a picker, including its selected and enabled flags, and makes it
 * Parcelable by hand. A parcel carries no field names, so writeToParcel and createFromParcel must
 * handle the seven fields in the same order.
 */
package ru.garnetix.beauty.business.feature_pickers.employees.mvi

import android.os.Parcel
import android.os.Parcelable

data class SmartSelectableItemUi(
    val id: Int = 0,
    val title: String = "",
    val isSelected: Boolean = false,
    val description: String = "",
    val categoryId: Int = 0,
    val icon: String = "",
    val isEnabled: Boolean = true
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        // Booleans travel as ints, 1 for true and 0 for false, and the reader treats any non-zero
        // value as true.
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeString(description)
        dest.writeInt(categoryId)
        dest.writeString(icon)
        dest.writeInt(if (isEnabled) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<SmartSelectableItemUi> {
        override fun createFromParcel(parcel: Parcel): SmartSelectableItemUi {
            // Kotlin evaluates named arguments in the order they are written, so this list must
            // keep the write order or values land in the wrong fields.
            return SmartSelectableItemUi(
                id = parcel.readInt(),
                title = parcel.readString()!!,
                isSelected = parcel.readInt() != 0,
                description = parcel.readString()!!,
                categoryId = parcel.readInt(),
                icon = parcel.readString()!!,
                isEnabled = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SmartSelectableItemUi?> {
            return arrayOfNulls(size)
        }
    }
}
