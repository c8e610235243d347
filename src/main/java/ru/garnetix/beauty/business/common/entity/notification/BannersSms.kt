/*
 * Describes a notification banner and passes it between components as a Parcelable. Gson fills
 * most fields from the annotated JSON keys, and the title key maps to name. The nullable id is
 * written as a presence flag followed by the value, and it is read back the same way. The
 * constructor must keep the exact field order of writeToParcel.
 */
package ru.garnetix.beauty.business.common.entity.notification

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BannersSms(
    val id: Int? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("title")
    val name: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("button")
    val button: String? = null,
    @SerializedName("controller")
    val controller: String? = null,
    @SerializedName("link")
    val link: String? = null,
    val showBanner: Boolean = true,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(icon)
        parcel.writeString(name)
        parcel.writeString(text)
        parcel.writeString(button)
        parcel.writeString(controller)
        parcel.writeString(link)
        parcel.writeInt(if (showBanner) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BannersSms> {
            override fun createFromParcel(parcel: Parcel): BannersSms {
                return BannersSms(parcel)
            }

            override fun newArray(size: Int): Array<BannersSms?> {
                return arrayOfNulls(size)
            }
        }
    }
}
