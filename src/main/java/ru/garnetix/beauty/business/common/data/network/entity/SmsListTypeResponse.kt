/*
 * Models a response whose payload is a list of notification types. The constructor passes the
 * error and the list to BaseObjectResponse, which takes the whole list as its single object
 * payload.
 */
package ru.garnetix.beauty.business.common.data.network.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import ru.garnetix.beauty.business.common.core.error.ApiError

class SmsListTypeResponse(
    error: ApiError,
    data: ArrayList<NotificationType>,
) : BaseObjectResponse<ArrayList<SmsListTypeResponse.NotificationType>>(error, data) {

    /**
     * Every field is nullable, so any key missing from the JSON leaves its field null. Parcelize
     * generates the Parcelable code that lets each item be written to a Parcel.
     */
    @Parcelize
    data class NotificationType(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("icon") val icon: String? = null,
        @SerializedName("code") val code: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("template") val template: String? = null,
        @SerializedName("second_template") val secondTemplate: String? = null,
        @SerializedName("event") val event: Int? = null,
        @SerializedName("config_status") val configStatus: Boolean? = null,
        @SerializedName("second_event") val secondEvent: Int? = null,
    ) : Parcelable
}
