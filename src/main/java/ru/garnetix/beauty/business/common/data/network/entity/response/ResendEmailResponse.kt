/*
 * Types the shared object-response envelope for resending an email, whose payload holds only an
 * optional "message" string that is null when no message is given.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class ResendEmailResponse(
        error: ApiError,
        data: ResendEmailResponse.Data
) : BaseObjectResponse<ResendEmailResponse.Data>(error, data) {

    data class Data(@SerializedName("message") val message: String? = null)
}
