/*
 * Wraps an API error together with the reply to a phone check. That reply has four optional text
 * fields: captcha, callback, confirmation_url and message.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class CheckPhoneResponse(error: ApiError, data: Data) : BaseObjectResponse<CheckPhoneResponse.Data>(error, data) {
    /**
     * Every field is nullable and defaults to null, so callers must test which ones the server
     * filled.
     */
    inner class Data(
        @SerializedName("captcha")
        val captcha: String? = null,

        @SerializedName("callback")
        val callback: String? = null,

        @SerializedName("confirmation_url")
        val confirmationUrl: String? = null,

        @SerializedName("message")
        val message: String? = null
    )
}
