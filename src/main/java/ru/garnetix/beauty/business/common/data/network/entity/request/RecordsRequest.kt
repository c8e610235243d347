/*
 * Collects records-list query parameters into a string map at construction, adding fixed flags
 * plus only the filters that were given.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.entity.Worker

class RecordsRequest(
    val workers: List<Worker>? = null,
    val limit: Int = 0,
    val date: String? = null,
    val before: Boolean = false,
    val clientId: Int = 0
) : HashMap<String, String?>() {

    init {
        put("sale", "1")
        put("sort", "record")
        put("v", "3")
        date?.also {
            // With a date, before picks whether it is sent as the before or after bound.
            put(if (before) "before" else "after", it)
        }
        put("colors", "1")
        if (clientId != 0) {
            put("client_id", clientId.toString())
        }
        put("limit", limit.toString())
        workers?.forEachIndexed { index, master ->
            put("masters[$index]", master.id.toString())
        }
    }
}
