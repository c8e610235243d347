/*
 * Events the services list reacts to: setup with the deal's already selected services and default
 * discount, a loaded batch of services, back, save and a tap on one row.
 */
package ru.garnetix.beauty.business.feature_deals.services_list.mvi

import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealService

sealed class ServicesIntent {
    data class InitData(
        val dealId: Long,
        val selectedServiceList: List<DealService>,
        val defaultDiscount: Int
    ) : ServicesIntent()

    data class OnServicesLoaded(
        val services: List<SelectableDealServiceUi>,
        val selectedServicesList: List<DealService>
    ) : ServicesIntent()

    data object OnBackClick : ServicesIntent()
    data object OnSaveClick : ServicesIntent()
    data class OnServiceClick(val service: SelectableDealServiceUi) : ServicesIntent()
}
