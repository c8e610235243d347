/*
 * Wraps a single optional button label from JSON and parcels it as one string, with the Parcel
 * constructor reading back what writeToParcel wrote.
 */
package ru.garnetix.beauty.business.common.entity.banner

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class BannerButton(
    @SerializedName("label")
    val label: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android needs to
     * unparcel it.
     */
    companion object CREATOR : Parcelable.Creator<BannerButton> {
        override fun createFromParcel(parcel: Parcel): BannerButton {
            return BannerButton(parcel)
        }

        override fun newArray(size: Int): Array<BannerButton?> {
            return arrayOfNulls(size)
        }
    }
}
