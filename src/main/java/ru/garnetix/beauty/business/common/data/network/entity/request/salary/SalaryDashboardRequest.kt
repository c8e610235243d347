/*
 * Builds ordered dashboard parameters from optional period bounds and a worker id.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request.salary

import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.entity.period.primary.FixedNow

class SalaryDashboardRequest(
    val workerId : Int = 0,
    val dashBegin: String? = null,
    val dashEnd: String? = null,
    val period : Period? = null
) : LinkedHashMap<String, String>() {

    init {
        // With a FixedNow period dash_begin is left out, but dash_end is still sent when present.
        if (period !is FixedNow && dashBegin != null) {
            this["dash_begin"] = dashBegin
        }

        if (dashEnd != null) {
            this["dash_end"] = dashEnd
        }

        // A zero id is skipped, so no employee_id[] key is added.
        if (workerId != 0) this["employee_id[]"] = workerId.toString()
    }

}
