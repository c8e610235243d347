/*
 * Object response carrying an integer success flag and a message alongside the shared error
 * object.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class SuccessResponse(
    error: ApiError,
    data: Success
) : BaseObjectResponse<SuccessResponse.Success>(error, data) {

    /**
     * success defaults to 0 only when constructed in code without it; message has no default and
     * is declared non-null.
     */
    class Success(
        @SerializedName("success")
        val success: Int = 0,
        @SerializedName("message")
        val message: String
    )

}
