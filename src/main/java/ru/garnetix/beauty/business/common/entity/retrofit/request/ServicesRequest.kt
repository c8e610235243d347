/*
 * Holds service list filters as mutable fields and turns them into a query map in getParams. Zero
 * ids and an empty query are left out, while offset, online, unused, limit, is_free and categories
 * are always sent. The constructors preset only the worker paging fields or the query.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import android.text.TextUtils

class ServicesRequest {
    var categoryId: Int = 0
    var workerId: Int = 0
    var workerIds: List<Int> = listOf()
    var dealId: Int = 0
    var online: Int = 0
    var unused: Int = 0
    var offset: Int = 0
    var limit: Int = 0
    var query: String? = null
    var resourceId = 0
    var isWithCategories: Boolean = false
    var showOnlyNotFree = false

    constructor()
    constructor(workerId: Int, offset: Int, limit: Int) {
        this.workerId = workerId
        this.offset = offset
        this.limit = limit
    }
    constructor(query: String?) {
        this.query = query
    }

    fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        if (categoryId != 0) {
            params["category"] = categoryId.toString()
        }
        if (workerId != 0) {
            params["worker"] = workerId.toString()
        }
        workerIds.forEachIndexed { index, id ->
            params["workers[$index]"] = id.toString()
        }
        if (dealId != 0) {
            params["share"] = dealId.toString()
        }
        params["offset"] = offset.toString()
        params["online"] = online.toString()
        params["unused"] = unused.toString()
        params["limit"] = limit.toString()
        // The flag is inverted: setting showOnlyNotFree to true sends is_free 0.
        params["is_free"] = if (showOnlyNotFree) "0" else "1"
        params["categories"] = isWithCategories.toString()
        if (resourceId != 0) {
            params["resource"] = resourceId.toString()
        }
        if (!TextUtils.isEmpty(query)) {
            params["query"] = query!!
        }
        // Offset 20 with limit 20 sends more=1, but offset 0 with limit 20 does not. With both
        // left at 0, more is sent.
        if (offset >= limit) {
            params["more"] = "1"
        }
        return params
    }
}
