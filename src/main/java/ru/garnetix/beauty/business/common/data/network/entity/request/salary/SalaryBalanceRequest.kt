/*
 * Turns period bounds, paging values and worker ids into ordered query parameters; filter entries
 * are merged last, so they replace any earlier key with the same name.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request.salary

import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.filter.filtersToHashMap
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.entity.period.primary.FixedNow

class SalaryBalanceRequest(
    val period : Period?,
    val dashBegin: String? = null,
    val dashEnd: String? = null,
    val limit : Int = 0,
    val offset : Int = 0,
    val workerIdsList : List<Int> = emptyList(),
    val filters: ArrayList<FilterItem>? = null
) : LinkedHashMap<String, String>() {

    init {
        // A FixedNow period drops the begin bound, while end is still sent when given.
        if (period !is FixedNow && dashBegin != null) {
            this["begin"] = dashBegin
        }

        if (dashEnd != null) {
            this["end"] = dashEnd
        }

        // Paging values are always sent, even when left at zero.
        this["limit"] = limit.toString()
        this["offset"] = offset.toString()

        // Worker ids become employee_id[0], employee_id[1], and so on.
        workerIdsList.forEachIndexed { index, id ->
            this["employee_id[$index]"] = id.toString()
        }

        filters?.let {
            val filtersMap = filtersToHashMap(it)
            if(filtersMap.isNotEmpty())
                putAll(filtersMap)
        }
    }
}
