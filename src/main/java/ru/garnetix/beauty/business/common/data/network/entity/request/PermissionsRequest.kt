/*
 * Builds a query map of the paging values plus the fixed flags roles, salary and v, all as
 * strings.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

class PermissionsRequest(limit: Int, offset: Int) : HashMap<String, String?>() {
    init {
        put("limit", limit.toString())
        put("offset", offset.toString())
        put("roles", "1")
        put("salary", "1")
        put("v", "3")
    }
}
