/*
 * Object response whose payload holds a single token string, declared non-null and without a
 * default value.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class TokenResponse(
    error: ApiError,
    data: Data
) : BaseObjectResponse<TokenResponse.Data>(error, data) {

    class Data(
        @SerializedName("token")
        val token: String
    )
}
