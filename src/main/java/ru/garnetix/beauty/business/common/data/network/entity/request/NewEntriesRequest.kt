/*
 * Builds the query for fetching new entries for the given workers, with the sort and the unread
 * and sale flags fixed.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.entity.Worker

class NewEntriesRequest(val workers: List<Worker>, val limit: Int) : HashMap<String, String>() {

    init {

        put("limit", limit.toString())

        // Keys follow list position, so two workers give masters[0] and masters[1].
        workers.forEachIndexed { index, worker ->
            put("masters[$index]", worker.id.toString())
        }

        put("sort", "record")
        put("unread", "1")
        put("sale", "1")
    }
}
