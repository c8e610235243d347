/*
 * Builds the parameter map for one worker over a begin/end range, always adding sale set to "1".
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

class WorkerWeekRequest(val workerId: Int, val start: String?, val end: String?) : HashMap<String, String?>() {

    init {
        put("begin", start)
        put("end", end)
        put("master_id", workerId.toString())
        put("sale", "1")
    }

}
