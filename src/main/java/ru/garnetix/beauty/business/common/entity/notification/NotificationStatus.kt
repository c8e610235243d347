/*
 * Describes one notification status with its id, name, value, colour and message counter. It is
 * Parcelable, writing an int, three strings and an int in declaration order.
 */
package ru.garnetix.beauty.business.common.entity.notification

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NotificationStatus(
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("value")
        val statusValue: String? = null,
        @SerializedName("color") // Цвет статуса
        val color: String? = null,
        @SerializedName("counter") // Кол-во сообщений для этого статуса
        val counter: Int = 0,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This field order is shared with createFromParcel and with NotificationStatusDashboard, which
     * embeds these values directly, so reordering the writes breaks both readers.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(statusValue)
        dest.writeString(color)
        dest.writeInt(counter)
    }

    companion object CREATOR : Parcelable.Creator<NotificationStatus> {
        override fun createFromParcel(parcel: Parcel): NotificationStatus {
            // Arguments are read left to right, matching the write order: int, name, value, color,
            // int.
            return NotificationStatus(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<NotificationStatus?> {
            return arrayOfNulls(size)
        }
    }


}
