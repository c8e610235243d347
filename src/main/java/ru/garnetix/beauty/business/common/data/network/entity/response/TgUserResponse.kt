/*
 * Object response holding a user's name, phone and avatar as optional strings, plus two flags and
 * a social id. The constructor's user argument becomes the base class data. When built in code
 * without them, the flags default to false and socialId to 0.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class TgUserResponse(
    error: ApiError,
    user: Data
) : BaseObjectResponse<TgUserResponse.Data>(error, user) {

    data class Data(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("phone")
        val phone: String? = null,
        @SerializedName("avatar")
        val avatar: String? = null,
        @SerializedName("isNew")
        val isNew: Boolean = false,
        @SerializedName("socialId")
        val socialId: Int = 0,
        @SerializedName("isWait")
        val isWait: Boolean = false
    )
}
