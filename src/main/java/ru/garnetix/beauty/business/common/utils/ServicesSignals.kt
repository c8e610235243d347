/*
 * String keys and one integer limit, all compile-time constants. Every string value here differs
 * from the others, so no two keys clash when used in the same map or lookup.
 */
package ru.garnetix.beauty.business.common.utils

object ServicesSignals {
    const val UPDATE_SERVICES = "update_services"
    const val UPDATE_WORKER = "update_worker"
    const val UPDATE_FILTER = "update_filter"
    const val CLEAR_FILTER = "clear_filter"
    const val ARGUMENT_WORKER_ID = "ARGUMENT_WORKER_ID"
    const val ARGUMENT_SERVICE = "ARGUMENT_SERVICE"
    const val UPDATE_RESOURCE_SERVICES = "update_resource_services"

    const val RESOURCES_CODE = "RESOURCES_CODE"
    const val RESOURCES_COUNT = "RESOURCES_COUNT"
    const val UPDATE_SERVICE_WORKER = "UPDATE_SERVICE_WORKER"
    const val LIMIT_SERVICES = 10
}
