/*
 * Builds a schedule query for a single master, adding begin and end only when they are non-null,
 * and always v=3. A workerId of 0 means the master id comes from GlobalScope.currentWorker().
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.utils.GlobalScope

class ScheduleWorkerRequest(

        val workerId: Int = 0,
        val start: String?,
        val end: String?

) : HashMap<String, String>() {

    init {

        if (start != null) {
            put("begin", start)
        }
        if (end != null) {
            put("end", end)
        }
        put("v", "3")
        if (workerId == 0) {
            put("masters[0]", GlobalScope.currentWorker()?.id.toString())
        } else {
            put("masters[0]", workerId.toString())
        }
    }
}
