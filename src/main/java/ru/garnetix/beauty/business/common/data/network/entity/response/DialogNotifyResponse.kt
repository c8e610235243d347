/*
 * Wraps a reply carrying only the is_notify flag, paired with the API error through
 * BaseObjectResponse.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class DialogNotifyResponse(error: ApiError, data: Data) : BaseObjectResponse<DialogNotifyResponse.Data>(error, data) {

    /**
     * Primitive Boolean, so a missing key reads as false.
     */
    class Data(
        @SerializedName("is_notify") val isNotify: Boolean
    )
}
