/*
 * Parcelable notification setting for a worker, holding a key, an enabled flag and a label.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

class WorkerNotification(
    var key: String,
    var isEnabled: Boolean,
    var label: String
) : Parcelable {
    /**
     * The strings are read with non-null assertions, so a parcel holding null for either of them
     * throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        // Parcel has no boolean write here, so the flag travels as 1 or 0 and is read back as
        // non-zero.
        parcel.writeInt(if (isEnabled) 1 else 0)
        parcel.writeString(label)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WorkerNotification> {
        override fun createFromParcel(parcel: Parcel): WorkerNotification {
            return WorkerNotification(parcel)
        }

        override fun newArray(size: Int): Array<WorkerNotification?> {
            return arrayOfNulls(size)
        }
    }
}
