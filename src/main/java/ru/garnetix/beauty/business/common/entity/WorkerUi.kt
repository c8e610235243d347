/*
 * Parcelable worker summary for display; as a data class, it compares equal when id, name and
 * position all match.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

data class WorkerUi(
    val id: Int,
    val name: String,
    val position: String
) : Parcelable {
    /**
     * Name and position are asserted non-null, so a null in the parcel throws during reading.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(position)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WorkerUi> {
        override fun createFromParcel(parcel: Parcel): WorkerUi {
            return WorkerUi(parcel)
        }

        override fun newArray(size: Int): Array<WorkerUi?> {
            return arrayOfNulls(size)
        }
    }


}
