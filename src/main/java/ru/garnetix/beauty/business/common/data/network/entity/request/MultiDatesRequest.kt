/*
 * Builds a form map that names the records to change and, for each worker and service, which time
 * and cost values were edited.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.utils.FormatUtils

class MultiDatesRequest(
    entries: ArrayList<Entry>?,
    date: String? = null
) : HashMap<String, String>() {
    init {
        val entryIds = mutableListOf<Long>()
        if (date != null) put("date", date)
        entries?.forEachIndexed { index, entry ->
            if (entry.id != 0.toLong() && !entryIds.contains(entry.id)) {
                put("records[$index]", "${entry.id}")
                entryIds.add(entry.id)
            }
        }

        entries?.forEach { entry ->
            entry.services.forEach { service ->
                put("masters[${entry.workerId}][${service.id}]", "")
                if (service.isTimeEdit)
                    put("masters[${entry.workerId}][${service.id}][time]", "${service.realTime}")
                if (service.isCostEdit)
                    put("masters[${entry.workerId}][${service.id}][cost]", FormatUtils.getCost(service.realCost))
            }
        }
    }
}
