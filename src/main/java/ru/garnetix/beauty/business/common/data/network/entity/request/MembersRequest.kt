/*
 * Builds a paged member search from type, search text, limit and offset.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

class MembersRequest(
        dialogID: Int,
        type: String,
        searchQuery: String,
        limit: Int,
        offset: Int) : HashMap<String, String?>() {
    init {
        put("type", type)
        put("query", searchQuery)
        put("limit", limit.toString())
        put("offset", offset.toString())
        // A dialog ID of zero means no dialog filter is sent.
        if (dialogID != 0) put("dialog", dialogID.toString())
    }

}
