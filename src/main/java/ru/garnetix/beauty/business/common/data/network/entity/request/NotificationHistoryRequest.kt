/*
 * Builds the paging and search query for notification history, adding filter keys only for
 * selected filter values.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.utils.FiltersData

class NotificationHistoryRequest(from: String = "", to: String = "", query: String = "", limit: Int = 0, offset: Int = 0, filter: List<FiltersData>) : HashMap<String, String>() {

    init {
        put("from", from)
        put("to", to)
        put("query", query)
        put("limit", limit.toString())
        put("offset", offset.toString())

        // When no value is selected in any filter, no filters keys are sent at all.
        if (filter.any { it.listValue.any { data -> data.isSelected } }) {
            filter.forEach {
                if (it.listValue.isNotEmpty()) {
                    it.listValue.forEach { data ->
                        if (data.isSelected) {
                            val name = "filters[${it.name}]"
                            // The index is the item's position in the whole list and is not
                            // renumbered, so items selected at 0 and 2 give [0] and [2].
                            it.listValue.forEachIndexed { index, item ->
                                if (item.isSelected) {
                                    // An item with a null id is sent as an empty string.
                                    put("$name[$index]", item.id.orEmpty())
                                }
                            }
                            return@forEach
                        }
                    }
                }
            }
        }
    }
}
