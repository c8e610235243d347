/*
 * Describes a notification channel read from JSON by Gson and passes it between Android components
 * with a hand-written Parcelable. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so both must change together. CREATOR rebuilds instances through that
 * constructor.
 */
package ru.garnetix.beauty.business.common.entity.notification

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NotificationChannel(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("value") val channelValue: String?,
    @SerializedName("active") val isActive: Boolean?,
    @SerializedName("icon") val icon: String?,
    @SerializedName("params") val params: NotificationChannelParams? = null
) : Parcelable {
    /**
     * isActive is read with readValue so that a null written by writeValue comes back as null, and
     * the safe cast also turns any other type into null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readParcelable(NotificationChannelParams::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(channelValue)
        parcel.writeValue(isActive)
        parcel.writeString(icon)
        // params may be null, and writeParcelable records that case so that readParcelable in the
        // constructor restores null.
        parcel.writeParcelable(params, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationChannel> {
        override fun createFromParcel(parcel: Parcel): NotificationChannel {
            return NotificationChannel(parcel)
        }

        override fun newArray(size: Int): Array<NotificationChannel?> {
            return arrayOfNulls(size)
        }
    }
}
