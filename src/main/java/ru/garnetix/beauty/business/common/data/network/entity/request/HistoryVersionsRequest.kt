/*
 * Builds query parameters for a page of history versions, where limit and offset select the page.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

class HistoryVersionsRequest(limit: Int, offset: Int, version: String?) : HashMap<String, String>() {
    init {
        put("platform", "android")
        put("app_id", "1")
        // A null version leaves the filter out.
        if (version != null) put("version", version)
        put("limit", limit.toString())
        put("offset", offset.toString())
        put("v", "3")
    }

}
