/*
 * Builds an ImageAdapter from one base URL by adding size query parameters to it. Only the base
 * URL is written to a Parcel. When CREATOR rebuilds the object, the init block derives the three
 * sizes again.
 */
package ru.garnetix.beauty.business.common.entity.image

import android.os.Parcel
import android.os.Parcelable

class ImageWorker(var image: String?) : ImageAdapter {
    override var iconId: Int = 0
    override var id: Long = 0
    override var small: String? = null
    override var medium: String? = null
    override var big: String? = null
    override val date: String?
        get() = ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
    }

    init {
        // A null base leaves small, medium and big null. For example, "a.jpg" gives
        // "a.jpg?size=m", "a.jpg?size=f" and "a.jpg?size=b".
        if (image != null) {
            small = "$image?size=m"
            medium = "$image?size=f"
            big = "$image?size=b"
        }
    }

    companion object CREATOR : Parcelable.Creator<ImageWorker> {
        override fun createFromParcel(parcel: Parcel): ImageWorker {
            return ImageWorker(parcel.readString())
        }

        override fun newArray(size: Int): Array<ImageWorker?> {
            return arrayOfNulls(size)
        }
    }

}
