/*
 * Builds the parameters for fetching one dialog's messages, with the last message ID as text.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

class MessagesRequest(dialogId: Int, lastMessage: Int) : HashMap<String, String?>() {
    init {
        put("v", "2")
        put("dialog", dialogId.toString())
        put("last", lastMessage.toString())
    }
}
