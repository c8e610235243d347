/*
 * Holds nullable text values for notification settings and a detailed banner, mapped from JSON
 * keys through Gson's SerializedName, and makes them Parcelable. writeToParcel writes the seven
 * strings in field order, and the secondary constructor, reached through CREATOR.createFromParcel,
 * reads them back in exactly that order, so the two lists must always change together.
 */
package ru.garnetix.beauty.business.common.entity.notification

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.data.network.entity.Data

/**
 * Ссылки на настройки уведомлений
 */
class NotificationLinks(
        @SerializedName("instructions")
        val instructions: String?,
        @SerializedName("templates")
        val templates: String?,
        @SerializedName("notification_list")
        val notificationList: String?,
        @SerializedName("channels")
        val channels: String?,
        @SerializedName("banner") // Заголовок поробного банера
        val banner: String?,
        @SerializedName("banner_img") // Обложка подробного банера
        val bannerImage: String?,
        @SerializedName("banner_text") // Текст подробного банера
        val bannerText: String?,
) : Data(), Parcelable {
    /**
     * Each readString call takes the next string, so the arguments line up with writeToParcel's
     * order, and a null written there comes back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(instructions)
        parcel.writeString(templates)
        parcel.writeString(notificationList)
        parcel.writeString(channels)
        parcel.writeString(banner)
        parcel.writeString(bannerImage)
        parcel.writeString(bannerText)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin expose a static CREATOR field on the class, which
     * is the field Android's Parcelable lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<NotificationLinks> {
        override fun createFromParcel(parcel: Parcel): NotificationLinks {
            return NotificationLinks(parcel)
        }

        override fun newArray(size: Int): Array<NotificationLinks?> {
            return arrayOfNulls(size)
        }
    }


}
