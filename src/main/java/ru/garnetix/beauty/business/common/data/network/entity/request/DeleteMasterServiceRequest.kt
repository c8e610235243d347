/*
 * Describes deleting service links from a master. The constructor chosen decides whether the body
 * carries a single service id or an indexed list.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.data.Api

class DeleteMasterServiceRequest {
    private var serviceId = 0
    private var servicesIds = ArrayList<Long>()
    private var workerId = 0
    val url: String
        get() = Api.legacy + "office/services/delete_master_service/"

    fun getRequestBody(): Map<String, String> {
        val body = HashMap<String, String>()
        // A non-empty list takes precedence over serviceId. For example, ids [5, 9] give
        // services[0]=5, services[1]=9 and master.
        if (servicesIds.isNotEmpty()) {
            for ((i, id) in servicesIds.withIndex()) {
                body["services[$i]"] = id.toString()
            }
        } else {
            // With the list constructor and an empty list, serviceId is still 0 here, so service
            // is sent as "0".
            body["service"] = serviceId.toString()
        }
        body["master"] = workerId.toString()
        return body
    }

    constructor(serviceId: Int, workerId: Int) {
        this.serviceId = serviceId
        this.workerId = workerId
    }

    constructor(workerId: Int, servicesIds: ArrayList<Long>) {
        this.workerId = workerId
        this.servicesIds = servicesIds
    }
}
