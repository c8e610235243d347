/*
 * Holds a page of messages: Gson maps "list" to messages and "total" to total, both carried with
 * an ApiError by the shared object-response base.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.Message

class MessagesResponse(error: ApiError, data: Data): BaseObjectResponse<MessagesResponse.Data>(error, data) {

    class Data(

        @SerializedName("list")
        val messages: ArrayList<Message>,

        @SerializedName("total")
        val total: Int
    )
}
