/*
 * Holds one page of chat members: a ChatUser list with total and offset values read from the list,
 * total and offset keys. None of the three has a default value.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.ChatUser

class MembersResponse (
    error: ApiError,
    data: Data
): BaseObjectResponse<MembersResponse.Data>(error, data) {

    class Data(
        @SerializedName("list")
        val list: ArrayList<ChatUser>,
        @SerializedName("total")
        val total: Int,
        @SerializedName("offset")
        val offset: Int
    ){

    }
}
