/*
 * Builds a string map with the worker id under master, each service id under services[i], and all
 * only when given; a null list or null all adds no keys.
 */
package ru.garnetix.beauty.business.core_network.services_for_worker

import java.util.HashMap

/**
 * добавлении услуг к сотруднику.
 */
class AddServicesToWorkerRequest(workerId: Int, serviceIdList: List<Int>?, all: Int?)
    : HashMap<String, String>() {

    init {
        put("master", workerId.toString())
        serviceIdList?.withIndex()?.forEach {
            this["services[" + it.index + "]"] = it.value.toString()
        }
        all?.let {
            put("all", it.toString())
        }
    }
}
