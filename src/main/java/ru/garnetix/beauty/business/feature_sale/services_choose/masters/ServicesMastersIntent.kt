/*
 * Sealed set of actions for this screen, so an exhaustive when over it must handle each subclass.
 */
package ru.garnetix.beauty.business.feature_sale.services_choose.masters

import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.ServiceInfo

sealed class ServicesMastersIntent {

    data class InitData(val servicesList: List<Service>): ServicesMastersIntent()

    data object Continue : ServicesMastersIntent()

    /**
     * Carries only Int ids for the service and its chosen master, with no check here.
     */
    data class SelectMaster(val serviceId: Int, val masterId: Int) : ServicesMastersIntent()
    data class RemoveService(val serviceInfo: ServiceInfo) : ServicesMastersIntent()

    data object Retry : ServicesMastersIntent()
}
