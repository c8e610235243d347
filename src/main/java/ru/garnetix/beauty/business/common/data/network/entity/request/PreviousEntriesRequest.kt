/*
 * Builds the query map for a client's previous entries, capped at limit (default 5).
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

class PreviousEntriesRequest(
    val clientId: Int,
    val limit: Int = 5,
    workerId: Int,
    workerMode: Boolean
) : HashMap<String, String?>() {

    init {
        // Filters to one master only in worker mode with a nonzero id.
        if (workerMode && workerId != 0) put("masters[0]", workerId.toString())
        put("limit", limit.toString())
        put("client_id", clientId.toString())
    }
}
