/*
 * Builds the sales list query as a string map, with date range, search and paging keys first and
 * the converted filter entries added after them.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request.sales

import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.filter.filtersToHashMap

class SalesListRequest(
    filters: List<FilterItem>,
    dateStart: String,
    dateEnd: String,
    search: String,
    limit: String,
    offset: String,
) : HashMap<String, String>() {

    /**
     * These properties expose the constructor arguments apart from the map entries built in init.
     */
    val filters: List<FilterItem> = filters
    val dateEnd: String = dateEnd
    val dateStart: String = dateStart
    val limit: String = limit
    val offset: String = offset
    val search: String = search

    init {
        put("date_start", dateStart)
        put("date_end", dateEnd)
        put("search", search)
        put("limit", limit)
        put("offset", offset)
        // Filter entries are merged last and overwrite any fixed key with the same name.
        val filterParams = filtersToHashMap(filters)
        if (filterParams.isNotEmpty())
            putAll(filterParams)
    }
}
