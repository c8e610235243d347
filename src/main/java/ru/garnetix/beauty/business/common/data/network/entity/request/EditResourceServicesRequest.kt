/*
 * Describes service changes for one resource as indexed ids for services to append, remove and
 * exclude, plus an optional all and action pair.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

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
        put("id", resourceId.toString())
        // Each list is indexed from 0 on its own, and a null list adds no keys.
        addServicesList?.forEachIndexed { index, service ->
            put("append-services[$index]", service.id.toString())
        }
        removeServicesList?.forEachIndexed { index, service ->
            put("remove-services[$index]", service.id.toString())
        }
        excludeServices?.forEachIndexed { index, service ->
            put("exclude[$index]", service.id.toString())
        }
        // Action is sent only together with all; when all is null, any given action is dropped.
        all?.let {
            put("all", it.toString())
            put("action", action)
        }
    }
}
