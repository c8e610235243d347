/*
 * Describes a resource with optional images plus journal and active flags, read from JSON through
 * Gson keys and flattened into an Android Parcel. writeToParcel and createFromParcel share one
 * field order, booleans travel as 1 or 0 and come back true for any nonzero value, and all three
 * strings may be null either way.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Resource(
        @SerializedName("id") var id: Int = 0,
        @SerializedName("title") var title: String? = "",
        @SerializedName("image") var image: String? = null,
        @SerializedName("image_crop") var imageCrop: String? = null,
        @SerializedName("show_in_journal") var showInJournal: Boolean = false,
        @SerializedName("active") var active: Boolean = true
): Parcelable{
    companion object CREATOR : Parcelable.Creator<Resource> {
        override fun createFromParcel(parcel: Parcel): Resource {
            return Resource(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Resource?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run{
            writeInt(id)
            writeString(title)
            writeString(image)
            writeString(imageCrop)
            writeInt(if (showInJournal) 1 else 0)
            writeInt(if (active) 1 else 0)
        }
    }

}
