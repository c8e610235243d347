/*
 * Models a resource with a title, two image URLs and two flags, loaded from JSON or restored from
 * a Parcel. writeToParcel and the Parcel constructor must keep the same field order, because
 * Parcel values are read back by position.
 */
package ru.garnetix.beauty.business.model

import android.os.Parcel
import android.os.Parcelable

import ru.garnetix.beauty.business.common.utils.json.JSON

class Resource() : Parcelable {

    var id: Int = 0
    var title: String? = ""
    var image: String? = null
    var imageCrop: String? = null
    var showInJournal: Boolean = false
    /**
     * A new resource is active and hidden from the journal until JSON or a Parcel sets these
     * flags.
     */
    var active: Boolean = true

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        title = parcel.readString()
        image = parcel.readString()
        imageCrop = parcel.readString()
        showInJournal = parcel.readByte() != 0.toByte()
        active = parcel.readByte() != 0.toByte()
    }

    constructor(json: JSON) : this() {
        this.id = json.getInt("id")
        this.title = json.getString("title")
        this.image = json.getString("image")
        this.imageCrop = json.getString("image_crop")
        this.showInJournal = json.getBoolean("show_in_journal")
        this.active = json.getBoolean("active")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(image)
        parcel.writeString(imageCrop)
        // Booleans travel as single bytes, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        parcel.writeByte(if (showInJournal) 1 else 0)
        parcel.writeByte(if (active) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Resource> {
        override fun createFromParcel(parcel: Parcel): Resource {
            return Resource(parcel)
        }

        override fun newArray(size: Int): Array<Resource?> {
            return arrayOfNulls(size)
        }
    }
}
