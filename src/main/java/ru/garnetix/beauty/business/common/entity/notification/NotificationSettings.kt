/*
 * Carries two counts, set and total, for notification settings, and writes and reads them as a
 * Parcelable in the same two-int order.
 */
package ru.garnetix.beauty.business.common.entity.notification

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Статус настройки уведомлений
 */
data class NotificationSettings(
        @SerializedName("set")
        val settingsSet: Int = 0,
        @SerializedName("total")
        val settingsTotal: Int = 0,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(settingsSet)
        dest.writeInt(settingsTotal)
    }

    companion object CREATOR : Parcelable.Creator<NotificationSettings> {
        override fun createFromParcel(parcel: Parcel): NotificationSettings {
            // Kotlin evaluates arguments left to right, so the first int read becomes settingsSet,
            // and writing 3 then 5 restores set 3 and total 5.
            return NotificationSettings(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<NotificationSettings?> {
            return arrayOfNulls(size)
        }
    }
}
