/*
 * Builds paged member-search parameters, with limit and offset as strings; a dialogID of 0 omits
 * the dialog key entirely.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

class MembersRequest(
    dialogID: Int,
    type: String,
    searchQuery: String,
    limit: Int,
    offset: Int
) : HashMap<String, String?>() {

    init {
        put("type", type)
        put("query", searchQuery)
        put("limit", limit.toString())
        put("offset", offset.toString())
        if (dialogID != 0) {
            put("dialog", dialogID.toString())
        }
    }
}
