/*
 * Describes a background by its color, image reference and image id, read from JSON through Gson
 * names and sent through Parcels as two strings followed by an int.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Background(
    @SerializedName("color")
    val color: String? = null,

    @SerializedName("image")
    var image: String? = null,

    @SerializedName("image_id")
    val id: Int = 0

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order color, image, id must match the read order in createFromParcel, which passes
     * the values to the constructor by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(color)
        dest.writeString(image)
        dest.writeInt(id)
    }

    class Creator : Parcelable.Creator<Background> {
        override fun createFromParcel(parcel: Parcel): Background {
            return Background(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Background?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Background> = Creator()
    }
}
