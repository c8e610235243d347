/*
 * Immutable screen state whose defaults give an empty, non-loading screen with content shown;
 * updates need a new instance.
 */
package ru.garnetix.beauty.business.feature_sale.services_choose.masters

import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.ServiceInfo

data class ServicesMastersState(
    val isLoading: Boolean = false,
    val services: List<Service> = emptyList(),
    val servicesInfo: List<ServiceInfo> = emptyList(),
    val totalSumUi: String = "",
    val isContentVisible: Boolean = true
)
