/*
 * Fills a parameter map with a begin/end range, a fixed "v" value of 3 and a single worker id as
 * the first masters entry.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.entity.Worker

class WorkerIntensityRequest(start: String?, end: String?, worker: Worker?) : HashMap<String, String?>() {

    init {
        put("begin", start)
        put("end", end)
        put("v", 3.toString())
        put("masters[0]", worker?.id.toString())
    }

}
