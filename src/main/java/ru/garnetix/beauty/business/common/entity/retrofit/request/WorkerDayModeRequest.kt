/*
 * Builds an insertion-ordered string map for one worker's day: the date, fixed sale and v values,
 * and the worker id.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

class WorkerDayModeRequest(val date: String, val workerId: Int) :
    LinkedHashMap<String, String?>() {

    init {
        put("day", date)
        put("sale", "1")
        put("v", "3")
        put("masters[]", workerId.toString())
    }
}
