/*
 * Builds the string parameter map for fetching one filter's items, and the filter name is always
 * included.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request.filter

class FilterItemsRequest(
    val name: String,
    val type: String,
    val limit: Int = 0,
    val offset: Int = 0,
    val search: String = ""
) : HashMap<String, String>() {

    init {
        put("name", name)
        // Only multi and single types get paging and search keys. Any other type sends the name
        // alone and ignores limit, offset and search.
        if ((type == "multi" || type == "single")) {
            put("limit", limit.toString())
            put("offset", offset.toString())
            put("search", search)
        }
    }
}
