package ru.garnetix.beauty.business.core_network.dashboard

import ru.garnetix.beauty.business.common.entity.period.MainPeriod

class DashboardRequest(
    begin: String,
    end: String,
    preBegin: String? = null,
    preEnd: String? = null
) : HashMap<String, String>() {
    init {
        put("begin", begin)
        put("end", end)
        // The pre_ bounds are sent only as a pair; one alone is dropped.
        if (preBegin != null && preEnd != null) {
            put("pre_begin", preBegin)
            put("pre_end", preEnd)
        }
    }

    /**
     * The period's bounds, and the bounds of its chosen compared period while comparison is on.
     */
    constructor(period: MainPeriod) : this(
        period.start,
        period.end,
        if (period.compareEnabled) period.comparedPeriod.start else null,
        if (period.compareEnabled) period.comparedPeriod.end else null
    )
}
