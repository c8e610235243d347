/*
 * Describes a readers list in the shared object-response envelope. The payload has an integer
 * "title" and a "list" of readers, and each reader pairs a numeric "date" with the ChatUser under
 * "user". None of these classes is parcelable; they only map JSON fields.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.ChatUser

class ReadersResponse(
        error: ApiError,
        data: Data
) : BaseObjectResponse<ReadersResponse.Data>(error, data) {

    class Data(
            @SerializedName("title") val title: Int,
            @SerializedName("list") val users: ArrayList<Reader>
    )

    class Reader(
            @SerializedName("date") val date: Long,
            @SerializedName("user") val chatUser: ChatUser
    )
}
