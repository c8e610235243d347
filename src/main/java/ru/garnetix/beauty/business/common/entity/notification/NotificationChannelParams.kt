/*
 * Holds a channel's parameters read from JSON by Gson: a value, a reserved count and amount, a
 * minimal amount and three optional strings. It parcels them by hand so that NotificationChannel
 * can embed them, and reading and writing follow the same field order.
 */
package ru.garnetix.beauty.business.common.entity.notification

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NotificationChannelParams(
    @SerializedName("value") val channelParamsValue: Float,
    @SerializedName("reserved_count") val reservedCount: Int,
    @SerializedName("reserved_amount") val reservedAmount: Float,
    @SerializedName("minimal_amount") val minimalAmount: Int,
    @SerializedName("link") val link: String?,
    @SerializedName("link_settings") val linkSettings: String?,
    @SerializedName("paid_to") val paidTo: String?
) : Parcelable {
    /**
     * Reads fields in write order. Float and Int reads alternate, so swapping two of them would
     * misread the raw values without any error.
     */
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Writes seven values. Any new field must be written here and read at the same position in the
     * parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(channelParamsValue)
        parcel.writeInt(reservedCount)
        parcel.writeFloat(reservedAmount)
        parcel.writeInt(minimalAmount)
        parcel.writeString(link)
        parcel.writeString(linkSettings)
        parcel.writeString(paidTo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationChannelParams> {
        override fun createFromParcel(parcel: Parcel): NotificationChannelParams {
            return NotificationChannelParams(parcel)
        }

        override fun newArray(size: Int): Array<NotificationChannelParams?> {
            return arrayOfNulls(size)
        }
    }

}
