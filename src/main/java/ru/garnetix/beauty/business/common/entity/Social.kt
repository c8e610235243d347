/*
 * Holds one social account link. Gson maps the snake_case JSON keys onto the four fields, and the
 * Parcelable implementation lets the object pass between Android components. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order, or values land in the wrong
 * properties.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Social(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("social_id")
    var socialId: Int = 0,
    @SerializedName("user_id")
    var userId: Int = 0,
    @SerializedName("social_name")
    var socialName: String? = null) : Parcelable {

    /**
     * Plain string constants for the social network names; nothing in this class compares them
     * against socialName.
     */
    companion object {
        const val vk = "vk"
        const val fb = "facebook"
        const val google = "google"
        const val apple = "apple"
        @JvmField
        val CREATOR: Parcelable.Creator<Social> = object : Parcelable.Creator<Social> {
            // Reads three ints and then the nullable string, exactly as writeToParcel writes them,
            // so reordering either side shifts every field.
            override fun createFromParcel(parcel: Parcel): Social = Social(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<Social?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(socialId)
        dest.writeInt(userId)
        dest.writeString(socialName)
    }
}
