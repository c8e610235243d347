/*
 * Builds a form map with one indexed "messages[i]" key per message id, in list order.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

class MultiCancelRequest(messagesIds: ArrayList<Int>) : HashMap<String, String>() {
    init {
        messagesIds.forEachIndexed { index, id ->
            put("messages[$index]", "$id")
        }
    }
}
