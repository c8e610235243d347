/*
 * Builds a form map of indexed message ids plus one shared "time" value.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

class MultiDelayRequest(messagesIds: ArrayList<Int>, time: Int) : HashMap<String, String>() {
    init {
        messagesIds.forEachIndexed { index, id ->
            put("messages[$index]", "$id")
            // Put again on each pass, so an empty list sends no time.
            put("time", "$time")
        }
    }
}
