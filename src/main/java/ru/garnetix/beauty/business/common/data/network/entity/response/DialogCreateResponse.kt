/*
 * Wraps the dialog-creation reply: the dialog, its users keyed by integer id, one message and a
 * block of messages, each possibly null; usersList flattens the user map for list-based callers.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.entity.Message

class DialogCreateResponse(error: ApiError, data: Data) : BaseObjectResponse<DialogCreateResponse.Data>(error, data) {

    class Data(
        @SerializedName("dialog") val dialog: Dialog?,
        @SerializedName("users") val users: Users?,
        @SerializedName("msg") val message: Message?,
        @SerializedName("messages") val messages: Messages?
    ) {
        // Copied rather than cast: toList() of a single value is not an ArrayList
        val usersList: ArrayList<ChatUser>
            get() = ArrayList(users?.list?.values?.toList() ?: listOf())
    }

    class Messages(
        @SerializedName("list") val list: ArrayList<Message>,
        @SerializedName("total") val total: Int,
        @SerializedName("more") val more: Boolean
    )

    /**
     * usersList takes only these map values, so the list order follows HashMap iteration rather
     * than id order, and the list is empty when users or list is null.
     */
    class Users(
        @SerializedName("list") val list: HashMap<Int, ChatUser>,
        @SerializedName("total") val total: Int,
        @SerializedName("more") val more: Boolean
    )
}
