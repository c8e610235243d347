/*
 * Gson-mapped response carrying a list of ChatUser entries together with the total and offset
 * values read from the same JSON object, under the shared error and data wrapper.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class MembersResponse(error: ApiError, data: Data) : BaseObjectResponse<MembersResponse.Data>(error, data) {

    class Data(
        @SerializedName("list")
        val list: ArrayList<ChatUser>,
        @SerializedName("total")
        val total: Int,
        @SerializedName("offset")
        val offset: Int
    )
}
