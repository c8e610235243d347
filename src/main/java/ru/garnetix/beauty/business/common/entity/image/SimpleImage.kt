/*
 * Wraps an image id and base URL as an ImageAdapter. Its small, medium and big URLs are built on
 * each read by adding a size query parameter to the URL. It can be made from a ServerFile's id and
 * link, or from an Image's id and big URL. It goes through a Parcel as id, url, iconId.
 */
package ru.garnetix.beauty.business.common.entity.image

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.entity.ServerFile

class SimpleImage(
        @SerializedName("id")
        override val id: Long,
        @SerializedName("url")
        val url: String?
) : ImageAdapter {

    override var iconId: Int = 0
    /**
     * A null url gives null for all three sizes, and date is always an empty string.
     */
    override val small: String?
        get() = url?.let { "$it?size=s" }
    override val medium: String?
        get() = url?.let { "$it?size=m" }
    override val big: String?
        get() = url?.let { "$it?size=r" }
    override val date: String
        get() = ""

    constructor(serverImage: ServerFile) : this(serverImage.id, serverImage.link)
    constructor(image: Image) : this(image.id, image.big)

    /**
     * Reads id and url first for the primary constructor, then iconId, in the same order as
     * writeToParcel.
     */
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readString()) {
        iconId = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(url)
        parcel.writeInt(iconId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SimpleImage> {
        override fun createFromParcel(parcel: Parcel): SimpleImage {
            return SimpleImage(parcel)
        }

        override fun newArray(size: Int): Array<SimpleImage?> {
            return arrayOfNulls(size)
        }
    }


}
