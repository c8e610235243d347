/*
 * Turns a period and its comparison period into four date form fields in init.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.entity.period.MainPeriod

class FinanceRequest(
    val date: MainPeriod
) : HashMap<String, String?>() {

    init {
        put("date_from", date.start)
        put("date_to", date.end)
        // The compared period's bounds go under the compare_ keys, beside the main ones.
        put("compare_date_from", date.comparedPeriod.start)
        put("compare_date_to", date.comparedPeriod.end)
    }
}
