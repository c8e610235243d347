/*
 * Builds the query parameters for salary-scheme detail settings as a string map, filled once in
 * the init block, so the object is ready to send after construction; type picks the master or
 * company service key.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request.salary_schemes

class SalarySchemeDetailSettingsRequest(
    val type: DetailSettingsType,
    val added: Boolean,
    val query: String,
    val serviceCategoriesIdList: List<Int>,
    val limit: Int,
    val offset: Int
) : HashMap<String, String>() {

    init {
        put(
            "type",
            when(type) {
                DetailSettingsType.MASTER -> "beauty.salary_scheme_master_service"
                DetailSettingsType.COMPANY -> "beauty.salary_scheme_company_service"
            }
        )
        put("added", added.toString())
        // For the loop below, ids [3, 5] give "3, 5, " with a trailing separator, and an empty
        // list adds no service_category key.
        put("query", query)
        // Categories are sent as one comma-separated value
        serviceCategoriesIdList.forEach { id ->
            put("service_category", this["service_category"].orEmpty() + "$id, ")
        }
        put("limit", limit.toString())
        put("offset", offset.toString())
    }
}
