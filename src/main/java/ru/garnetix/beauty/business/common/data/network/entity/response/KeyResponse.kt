/*
 * Types an API reply whose object payload carries one non-null string, read from the JSON "key"
 * field and reached through data.key.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class KeyResponse(
    error: ApiError,
    data: Data
) : BaseObjectResponse<KeyResponse.Data>(error, data) {

    class Data(
        @SerializedName("key")
        val key: String
    )
}
