/*
 * Builds the query map for a dates lookup, with detail always set to "1". In reservation mode it
 * sends only the first service's changed time. Otherwise it lists every service, adding cost and
 * time only where they were edited.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.entity.Service

class DatesRequest constructor(
    services: ArrayList<Service>,
    workerID: Int,
    entryId: Long,
    reservation: Boolean,
) : HashMap<String, String?>() {
    init {
        put("detail", "1")
        if (reservation) {
            // An empty list in reservation mode adds no get_time key.
            if (services.isNotEmpty()) put("get_time", services[0].changedTime.toString())
        } else {
            services.forEachIndexed { i, service ->
                put("service[$i][id]", service.id.toString())
                if (service.isCostEdit) put("service[$i][cost]", service.realCost.toString())
                if (service.isTimeEdit) put("service[$i][time]", service.realTime.toString())
            }
        }


        // A value of zero means none, so master and edit_record are sent only when non-zero.
        if (workerID != 0) put("master", workerID.toString())

        if (entryId != 0L) put("edit_record", entryId.toString())
    }
}
