/*
 * Builds reviews paging parameters, always sending offset and limit, then adds any filter entries.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.filter.filtersToHashMap

class ReviewsRequest(
    limit: Int = 0,
    offset: Int = 0,
    filters: List<FilterItem>? = null
) : HashMap<String, String>() {
    init {
        put("offset", "$offset")
        put("limit", "$limit")

        // A null list or an empty converted map adds nothing; colliding keys overwrite offset or
        // limit.
        filters?.let {
            filtersToHashMap(filters)
                .takeIf { it.isNotEmpty() }
                ?.let(::putAll)
        }
    }
}
