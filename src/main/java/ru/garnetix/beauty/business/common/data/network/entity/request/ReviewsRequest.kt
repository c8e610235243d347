/*
 * Builds a paging request map from offset and limit, both defaulting to 0, plus entries converted
 * from the optional filters.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.filter.filtersToHashMap

class ReviewsRequest(
    limit: Int = 0,
    offset: Int = 0,
    filters: List<FilterItem>? = null
) : HashMap<String, String?>() {
	init {
		put("offset", offset.toString())
		put("limit", limit.toString())

        // Filter entries are merged only when the list is non-null and its converted map is
        // non-empty.
        filters?.let { filtersToHashMap(it) }?.let { if (it.isNotEmpty()) putAll(it) }
    }
}
