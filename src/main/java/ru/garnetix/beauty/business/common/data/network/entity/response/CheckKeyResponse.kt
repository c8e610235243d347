/*
 * Wraps an API error together with a key-check result read from the JSON key check.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class CheckKeyResponse(error: ApiError, data: Data) : BaseObjectResponse<CheckKeyResponse.Data>(error, data) {

    class Data(
        @SerializedName("check")
        val success: Int
    )
}
