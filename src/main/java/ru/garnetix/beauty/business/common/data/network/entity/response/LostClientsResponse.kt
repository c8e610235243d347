/*
 * Types an API reply listing lost clients. The payload holds entries under "list" beside a
 * nullable "more" flag. Each entry maps the server's JSON keys, such as lastvizitdate, onto
 * readable property names.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class LostClientsResponse(
    error: ApiError,
    data: Data
) : BaseObjectResponse<LostClientsResponse.Data>(error, data) {

    data class Data(
        @SerializedName("list")
        val lostClients: List<LostClientNM>?,

        @SerializedName("more")
        val more: Boolean?,
    )

    data class LostClientNM(
        @SerializedName("id") val id: Int?,
        @SerializedName("full_name") val fullName: String?,
        @SerializedName("phone") val phone: String?,
        @SerializedName("icon") val icon: String?,
        @SerializedName("icon_id") val iconId: Int?,
        @SerializedName("lastvizitdate") val lastAppointmentDate: String?,
        @SerializedName("appointment_count") val appointmentsCount: String?,
        @SerializedName("is_delete") val isDeleted: Boolean = false
    )

}
