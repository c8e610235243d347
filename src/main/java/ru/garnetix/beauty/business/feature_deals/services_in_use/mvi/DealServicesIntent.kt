/*
 * Lists every event the deal services flow accepts; since the class is sealed, a when over it can
 * cover all cases without an else branch.
 */
package ru.garnetix.beauty.business.feature_deals.services_in_use.mvi

import java.util.ArrayList

import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealService

sealed class DealServicesIntent {
    data class UpdateServicesList(val servicesList: List<DealService>) : DealServicesIntent()
    data object OnBackClick : DealServicesIntent()
    data object OnAddServiceClicked : DealServicesIntent()
    /**
     * Deletion names a service by id alone, while an update carries the whole service.
     */
    data class OnServiceDeleted(val serviceId: Long) : DealServicesIntent()
    data class OnServiceUpdated(val dealService: DealService) : DealServicesIntent()
    /**
     * The list may be null.
     */
    data class InitData(
        val servicesList: ArrayList<DealService>?,
        val defaultDiscount: Int
    ) : DealServicesIntent()
    data class OnServiceClick(val service: DealService) : DealServicesIntent()
}
