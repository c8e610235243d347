/*
 * Fills a string map with the paging offset and limit plus start and end dates, each millisecond
 * value formatted through DateUtil.createDottedDate.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.utils.DateUtil

class WrittenOffsRequest(offset: Int, limit: Int, startMillis: Long, endMillis: Long) :
    HashMap<String, String>() {

    init {

        put("offset", offset.toString())
        put("limit", limit.toString())
        put("start", DateUtil.createDottedDate(startMillis))
        put("end", DateUtil.createDottedDate(endMillis))
    }
}
