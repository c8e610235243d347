/*
 * Describes a service category that Gson can fill from either a "value" or a "name" key, with a
 * selection flag kept outside the primary constructor.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("id")
    var id: Int = 0,

    @SerializedName(value = "value", alternate = ["name"])
    var value: String? = null,

    @SerializedName("services_count")
    var servicesCount: Int = 0
) : Parcelable {
    /**
     * This is declared in the body, so the data class's equals, hashCode, copy and toString ignore
     * it, yet it is still parcelled.
     */
    var isSelected : Boolean = false
    constructor(id: Int, value: String?) : this() {
        this.id = id
        this.value = value
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        value = parcel.readString()
        servicesCount = parcel.readInt()
        // The flag is read back from a single byte: 1 means true and any other value means false,
        // matching writeToParcel.
        isSelected = parcel.readByte() == 1.toByte()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(value)
        dest.writeInt(servicesCount)
        dest.writeByte((if (isSelected) 1 else 0).toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            return Category(parcel)
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }
}
