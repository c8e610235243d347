package ru.garnetix.beauty.business.core_network.dashboard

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
}
