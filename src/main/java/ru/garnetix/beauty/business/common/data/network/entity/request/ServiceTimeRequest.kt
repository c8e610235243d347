/*
 * Builds parameters for a time lookup on one date for a list of services. A reservation sends only
 * the first service's changed time. Otherwise each service is listed by index with its id, and its
 * cost or time is added only when that value was edited.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.entity.Service

class ServiceTimeRequest(

        date: String,
        services: ArrayList<Service>,
        workerID: Int,
        entryId: Long,
        reservation: Boolean

) : HashMap<String, String?>() {

    init {

        put("date", date)
        if (reservation) {
            // The list must not be empty here, because an empty list throws
            // IndexOutOfBoundsException.
            put("get_time", services[0].changedTime.toString())
        } else {
            services.forEachIndexed { index, service ->

                put("service[$index][id]", service.id.toString())
                if (service.isCostEdit) {
                    put("service[$index][cost]", service.realCost.toString())
                }
                if (service.isTimeEdit) {
                    put("service[$index][time]", service.realTime.toString())
                }
            }
        }
        // A worker id or entry id of zero means none, so the master and edit_record keys are left
        // out.
        if (workerID != 0) {
            put("master", workerID.toString())
        }
        if (entryId != 0L) {
            put("edit_record", entryId.toString())
        }
    }
}
