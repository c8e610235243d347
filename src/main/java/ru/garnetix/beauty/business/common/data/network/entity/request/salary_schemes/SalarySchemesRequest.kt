/*
 * Builds the map for listing salary schemes: query, categories and filter are always added, and
 * master only when masterId is non-null.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request.salary_schemes

class SalarySchemesRequest(val query: String = "", val categoryId: Int = 0, val filter: String = "all", val masterId: String? = null) : HashMap<String, String>() {
    init {
        put("query", query)
        put("categories", categoryId.toString())
        put("filter", filter)
        masterId?.let {
            put("master", it)
        }
    }
}
