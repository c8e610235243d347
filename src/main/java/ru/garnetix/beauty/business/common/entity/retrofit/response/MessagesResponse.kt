/*
 * Gson-mapped response holding a list of Message objects from the "list" key and a total count,
 * under the common error and data wrapper.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.Message
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class MessagesResponse(error: ApiError, data: Data) : BaseObjectResponse<MessagesResponse.Data>(error, data) {

    class Data(
        @SerializedName("list")
        val messages: ArrayList<Message>,
        @SerializedName("total")
        val total: Int
    )
}
