/*
 * Wraps a server reply whose payload is a single status with a display name and a code, mapped
 * from JSON through Gson. Data classes give value-based equality and copy.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class OnlineStatusResponse(error: ApiError, data: OnlineStatus) : BaseObjectResponse<OnlineStatusResponse.OnlineStatus>(error, data) {
    data class OnlineStatus(
        @SerializedName("status")
        val status: Status
    )

    data class Status(
        @SerializedName("name")
        val name: String,
        @SerializedName("code")
        val code: String
    )
}
