/*
 * A Media entry that describes a file by id, name, link, parsed format and raw format string, plus
 * an isServer flag that defaults to true. writeToParcel writes the fields in a fixed order, and
 * CREATOR must read them back in exactly that order.
 */
package ru.garnetix.beauty.business.common.entity.entry

import android.os.Parcel
import android.os.Parcelable

data class FileMedia(
    val id: Long,
    val name: String,
    val link: String,
    val format: EntryFileFormat,
    val rawFormat: String,
    val isServer: Boolean = true,
) : Media() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(link)
        // The format is stored by enum name so that valueOf can restore it, and valueOf throws for
        // a name that is not an EntryFileFormat constant.
        dest.writeString(format.name)
        dest.writeString(rawFormat)
        // The flag is written as an int, 1 for true and 0 for false. Reading compares against 0,
        // so 0 becomes false.
        dest.writeInt(if (isServer) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FileMedia> {
            override fun createFromParcel(source: Parcel): FileMedia = FileMedia(
                    source.readLong(),
                    source.readString()!!,
                    source.readString()!!,
                    EntryFileFormat.valueOf(source.readString()!!),
                    source.readString()!!,
                    source.readInt() != 0
            )

            override fun newArray(size: Int): Array<FileMedia?> = arrayOfNulls(size)
        }
    }

}
