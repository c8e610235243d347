/*
 * Builds the time-slot parameters for one date. In reservation mode only the first service's
 * changedTime is sent, so services must not be empty. Otherwise each service gets service[i][id],
 * and cost or time only when it is flagged as edited.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.entity.Service

class ServiceTimeRequest : HashMap<String, String> {

    constructor(date: String, services: ArrayList<Service>, workerID: Int, entryId: Long, reservation: Boolean) {

        this["date"] = date
        if (reservation) this["get_time"] = services[0].changedTime.toString()
        else {
            services.forEachIndexed{ index, service ->
                this["service[$index][id]"] = service.id.toString()
                if (service.isCostEdit) this["service[$index][cost]"] = service.realCost.toString()
                if (service.isTimeEdit) this["service[$index][time]"] = service.realTime.toString()
            }
        }
        // A zero worker or entry id means none, so that key is left out.
        if (workerID != 0) this["master"] = workerID.toString()
        if (entryId != 0L) this["edit_record"] = entryId.toString()

    }

}
