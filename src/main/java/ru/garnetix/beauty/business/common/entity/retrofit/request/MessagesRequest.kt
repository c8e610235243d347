/*
 * Fixed parameters for fetching messages: version 2, the dialog id, and the last message id.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

class MessagesRequest(
    dialogId: Int,
    lastMessage: Int
) : HashMap<String, String?>() {

    init {
        put("v", "2")
        put("dialog", dialogId.toString())
        put("last", lastMessage.toString())
    }
}
