/*
 * Builds the query for listing operations in a period, with paging, a search string and checked
 * filter ids.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.entity.OperationsFilter
import ru.garnetix.beauty.business.common.entity.period.MainPeriod

class OperationsRequest(val period: MainPeriod, limit: Int, offset: Int, filters: List<OperationsFilter>, searchQuery: String) : HashMap<String, String>() {

    init {
        put("date_from", period.start)
        put("date_to", period.end)
        put("limit", limit.toString())
        put("offset", offset.toString())
        // The search text is always sent, even when it is empty.
        put("group[user]", searchQuery)

        filters.forEach { filter ->
            when(filter.id) {
                1 -> {
                    filter.checkedIds.forEachIndexed { index, id ->
                        put("group[articles][${index}]", id.toLong().toString())
                    }
                }
                2 -> {
                    filter.checkedIds.forEachIndexed { index, id ->
                        put("group[cashbox][${index}]", id.toLong().toString())
                    }
                }
                3 -> {
                    filter.checkedIds.forEachIndexed { index, id ->
                        put("cashbox_type[${index}]", id.toLong().toString())
                    }
                }
            }
        }
    }
}
