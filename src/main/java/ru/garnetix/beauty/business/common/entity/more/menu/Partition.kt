/*
 * Describes one menu entry: a name, an image id and an id, plus an optional client count,
 * online-entry status and badge. It writes itself to a Parcel and reads itself back. A Parcel
 * keeps only position, not field names, so writeToParcel and createFromParcel must stay in the
 * same order field by field.
 */
package ru.garnetix.beauty.business.common.entity.more.menu

import android.os.Parcel
import android.os.Parcelable

data class Partition(
    val name: String,
    val imageID: Int,
    val id: Int,
    val clientsNumber: Int? = null,
    val onlineEntryStatus: OnlineEntryStatus? = null,
    val badge: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(imageID)
        dest.writeInt(id)
        // Nullable values are prefixed with a presence flag
        if (clientsNumber == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(clientsNumber)
        }
        if (onlineEntryStatus == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // The status is written inline rather than as a parcelable object, which is why the
            // reader calls OnlineEntryStatus.CREATOR itself.
            onlineEntryStatus.writeToParcel(dest,flags)
        }
        // badge has no presence flag because writeString and readString carry null themselves.
        dest.writeString(badge)
    }

    override fun describeContents() =
        0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Partition> {
            // Reads fields in write order. For example, clientsNumber 5 is stored as 1 then 5, and
            // null is stored as just 0.
            override fun createFromParcel(parcel: Parcel) =
                Partition(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else OnlineEntryStatus.CREATOR.createFromParcel(parcel),
                    parcel.readString()
                )

            override fun newArray(size: Int) =
                arrayOfNulls<Partition?>(size)
        }
    }
}
