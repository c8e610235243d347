/*
 * Fills a string map with a begin and end range, a fixed v value and one worker's id under index
 * zero.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.entity.Worker

class WorkerIntensityRequest(start: String?, end: String?, worker: Worker?) : HashMap<String, String?>() {


    init {
        put("begin", start)
        put("end", end)
        put("v", "3")
        put("masters[0]", worker?.id.toString())
    }
}
