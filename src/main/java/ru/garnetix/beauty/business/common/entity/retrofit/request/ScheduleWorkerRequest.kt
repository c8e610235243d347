/*
 * Builds the query map for a worker schedule lookup. It holds optional begin and end bounds, a
 * fixed v of 3 and one masters[0] entry.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.utils.GlobalScope

class ScheduleWorkerRequest : HashMap<String, String> {

    val workerId: Int
    val start: String?
    val end: String?

    constructor(workerId: Int = 0, start: String?, end: String?) {
        this.workerId = workerId
        this.start = start
        this.end = end

        start?.let { this["begin"] = it }
        end?.let { this["end"] = it }
        this["v"] = "3"
        // Zero, the default, stands for the current worker from GlobalScope.
        if (workerId == 0)
            this["masters[0]"] = GlobalScope.currentWorker()?.id.toString()
        else
            this["masters[0]"] = workerId.toString()
    }
}
