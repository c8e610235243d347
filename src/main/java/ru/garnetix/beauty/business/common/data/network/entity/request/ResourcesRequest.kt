/*
 * Builds paged resource-search parameters as a string map: limit and offset always, the query only
 * when non-empty, and indexed entries for an optional service and masters.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

class ResourcesRequest(
    limit: Int,
    offset: Int,
    query: String,
    serviceId: Int?,
    mastersIds: ArrayList<Int>?
): HashMap<String, String?>() {
    init {
        put("limit", limit.toString())
        put("offset", offset.toString())

        query.takeIf { it.isNotEmpty() }?.also {
            put("q", query)
        }
        serviceId?.also {
            put("services[0]", it.toString())
        }
        mastersIds?.forEachIndexed { index, masterId ->
            put("masters[$index]", masterId.toString())
        }
    }
}
