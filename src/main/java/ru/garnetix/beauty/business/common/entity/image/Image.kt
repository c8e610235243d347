/*
 * Gson and Parcel model of one image: an id, an icon id, an insert date, three size URLs and a
 * blocked flag. In JSON, small also accepts "thumb", and big also accepts "origin", "icon",
 * "image" or "url". CREATOR and the Parcel constructor both read fields in the order writeToParcel
 * writes them: id, iconId, date, small, medium, big, blocked.
 */
package ru.garnetix.beauty.business.common.entity.image

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.google.gson.annotations.SerializedName

data class Image(
        @SerializedName("id")
        override var id: Long = 0,
        @SerializedName("icon_id")
        override var iconId: Int = 0,
        @SerializedName("insert")
        override var date: String? = null,
        @SerializedName(value = "small", alternate = arrayOf("thumb"))
        override var small: String? = null,
        @SerializedName("medium")
        override var medium: String? = null,
        @SerializedName(value = "big", alternate = arrayOf("origin", "icon", "image", "url"))
        override var big: String? = null,
        @SerializedName("blocked")
        var blocked: Int = 0

) : ImageAdapter, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(id)
            writeInt(iconId)
            writeString(date)
            writeString(small)
            writeString(medium)
            writeString(big)
            writeInt(blocked)
        }
    }

    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image = with(parcel) {
            // The values are passed by position to the primary constructor, so the reads must
            // follow the write order.
            Image(readLong(), readInt(), readString(), readString(), readString(), readString(), readInt())
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        iconId = parcel.readInt()
        date = parcel.readString()
        small = parcel.readString()
        medium = parcel.readString()
        big = parcel.readString()
        blocked = parcel.readInt()
    }

    /**
     * Only big is set, and only for a non-empty icon. An empty string leaves every URL null.
     */
    constructor(icon: String) : this() {
        if (!TextUtils.isEmpty(icon)) {
            big = icon
        }
    }
}
