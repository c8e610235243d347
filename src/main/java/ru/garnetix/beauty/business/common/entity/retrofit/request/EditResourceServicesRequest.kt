/*
 * Builds a form map of service changes for one resource in init. Each list becomes indexed keys
 * whose values are service ids.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.entity.Service

class EditResourceServicesRequest(
    resourceId: Long,
    addServicesList: ArrayList<Service>?,
    removeServicesList: ArrayList<Service>?,
    all: Int?,
    action: String?,
    excludeServices: ArrayList<Service>?
) : HashMap<String, String?>() {

    init {
        this.put("id", resourceId.toString())
        // Indexes start at zero for each list, so two added services give append-services[0] and
        // append-services[1].
        addServicesList?.forEachIndexed { index, service ->
            this["append-services[$index]"] = service.id.toString()
        }
        removeServicesList?.forEachIndexed { index, service ->
            this["remove-services[$index]"] = service.id.toString()
        }
        excludeServices?.forEachIndexed { index, service ->
            this["exclude[$index]"] = service.id.toString()
        }

        // The action is written only together with all, so when all is null any given action is
        // dropped.
        if (all != null) {
            this["all"] = all.toString()
            this["action"] = action
        }
    }

}
