/*
 * Builds the ordered request parameters for booking one worker's services or several workers'
 * services at a chosen date and time. Each constructor first converts the AM/PM time and writes a
 * date key. It then writes keys for each service: a bare masters key, then time and cost only when
 * those are marked edited, then the break duration. LinkedHashMap keeps the keys in the order they
 * were put.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.MultiEntry
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.utils.AmPmUtils
import ru.garnetix.beauty.business.common.utils.FormatUtils

class MultiReservationRequest : LinkedHashMap<String, String> {

    constructor(entry: Entry?, date: String?, time: String) : super() {
        val tmpTime = AmPmUtils.convertFromAmPm(time)
        // A null entry leaves the map empty, because nothing is put outside this block.
        entry?.let {
            put("dates[${it.workerId}][]", "$date $tmpTime")

            it.services.forEach { service: Service ->
                put("masters[${it.workerId}][${service.id}]", "")

                // Unedited time or cost is left out, so only values the user changed are sent.
                if (service.isTimeEdit) {
                    put("masters[${it.workerId}][${service.id}][time]", service.realTime.toString())
                }
                if (service.isCostEdit) {
                    put("masters[${it.workerId}][${service.id}][cost]", FormatUtils.getCost(service.realCost))
                }
                put("masters[${it.workerId}][${service.id}][break_duration]", service.breakDuration.toString())
            }
        }
    }

    constructor(multiEntry: MultiEntry, date: String?, time: String) : super() {
        val tmpTime = AmPmUtils.convertFromAmPm(time)
        // Unlike the single-entry form, all workers here share one date key rather than a
        // dates[workerId] key each.
        put("date", "$date $tmpTime")

        // If two entries share a workerId and service id, they build the same keys, so the later
        // entry's values overwrite the earlier ones.
        multiEntry.entries.forEach { entry ->
            entry.services.forEach { service: Service ->
                put("masters[${entry.workerId}][${service.id}]", "")

                if (service.isTimeEdit) {
                    put("masters[${entry.workerId}][${service.id}][time]", service.realTime.toString())
                }
                if (service.isCostEdit) {
                    put("masters[${entry.workerId}][${service.id}][cost]", FormatUtils.getCost(service.realCost))
                }
                put("masters[${entry.workerId}][${service.id}][break_duration]", service.breakDuration.toString())
            }
        }
    }

}
