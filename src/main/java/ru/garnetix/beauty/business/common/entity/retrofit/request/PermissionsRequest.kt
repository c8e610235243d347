/*
 * Paging fields from limit and offset, plus fixed roles, salary and v values sent with every call.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

class PermissionsRequest(limit: Int, offset: Int) : HashMap<String, String>() {

    init {
        put("limit", limit.toString())
        put("offset", offset.toString())
        put("roles", "1")
        put("salary", "1")
        put("v", "3")
    }
}
