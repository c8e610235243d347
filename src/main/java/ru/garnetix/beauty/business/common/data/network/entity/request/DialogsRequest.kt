/*
 * Builds the dialog list query from the selected filters, an optional search text and a time
 * value.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.base.FilterChat

class DialogsRequest(
        val time: Long,
        val fresh: Boolean,
        val filters: List<FilterChat>? = null,
        val query: String? = null
): HashMap<String, String?>() {
    init {
        // Only selected filters count. Because concept is a single key, when two concept filters
        // are selected the later one in list order replaces the earlier.
        filters?.forEach { filter ->
            if (filter.isSelected) {
                if(filter.key == "favorite"){
                    put("favorite", "1")
                } else {
                    filter.key.let { put("concept", it) }
                }
            }
        }
        if(query != null)
            put("query", query)

        put("interface", "owner")
        put("msg", "1")
        put("time", time.toString())
        // Fresh is sent only when true; no "0" value is written.
        if (fresh)
            put("fresh", "1")
    }

}
