/*
 * Holds an optional label and url for a banner's detail link. It parcels them as two strings in a
 * fixed order that the Parcel constructor must mirror.
 */
package ru.garnetix.beauty.business.common.entity.banner

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class BannerDetail(
    @SerializedName("label")
    val label: String? = "",
    @SerializedName("url")
    val url: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Label goes first and url second, matching the two reads in the Parcel constructor. Swapping
     * either side would exchange the values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BannerDetail> {
        override fun createFromParcel(parcel: Parcel): BannerDetail {
            return BannerDetail(parcel)
        }

        override fun newArray(size: Int): Array<BannerDetail?> {
            return arrayOfNulls(size)
        }
    }
}
