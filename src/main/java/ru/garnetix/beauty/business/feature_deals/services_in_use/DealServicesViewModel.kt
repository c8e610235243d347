/*
 * Keeps the services attached to a deal as category groups and turns each screen intent into a
 * state change or a navigation step. Initial data and later list updates are grouped by category
 * into `DealServiceCategoryGroup`s. Single edits and deletions change those groups in place,
 * matching by service id. Navigation to a service's details or to the service picker takes the
 * deal id, the current flattened list and the default discount from state. Going back returns the
 * flattened list as a fragment result.
 */
package ru.garnetix.beauty.business.feature_deals.services_in_use

import android.os.Bundle

import ru.garnetix.beauty.business.common.base.mvi.BaseFlowMVIViewModel
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealService
import ru.garnetix.beauty.business.feature_deals.service_info.ServiceInfoFragment
import ru.garnetix.beauty.business.feature_deals.services_in_use.mvi.DealServiceCategoryGroup
import ru.garnetix.beauty.business.feature_deals.services_in_use.mvi.DealServicesIntent
import ru.garnetix.beauty.business.feature_deals.services_in_use.mvi.DealServicesState
import ru.garnetix.beauty.business.feature_deals.services_list.ServicesFragment

class DealServicesViewModel : BaseFlowMVIViewModel<DealServicesState, DealServicesIntent>() {

    override val initialState = DealServicesState()

    override suspend fun processIntents(intent: DealServicesIntent): Unit = when (intent) {
        is DealServicesIntent.InitData -> processInitData(intent.servicesList, intent.defaultDiscount)
        is DealServicesIntent.UpdateServicesList -> processUpdateServicesList(intent.servicesList)
        DealServicesIntent.OnBackClick -> processOnBackClick()
        DealServicesIntent.OnAddServiceClicked -> processOnAddServiceClicked()
        is DealServicesIntent.OnServiceClick -> processOnServiceClick(intent.service)
        is DealServicesIntent.OnServiceUpdated -> processOnServiceUpdated(intent.dealService)
        is DealServicesIntent.OnServiceDeleted -> processOnServiceDeleted(intent.serviceId)
    }

    /**
     * Rebuilds the groups only from the incoming list, so any service missing from it is dropped.
     * When an incoming id is already in the groups, the discount stored there wins; otherwise the
     * incoming discount is kept.
     */
    private suspend fun processUpdateServicesList(servicesList: List<DealService>) {
        updateState {
            val editedServices = servicesGroups.flatMap { it.services }
            val editedServicesIdsAndDiscounts = editedServices.associate { it.id to it.discount }

            // Keep discounts already edited here and recompute the price from the old price
            val newServicesList = servicesList.map {
                val serviceDiscount = editedServicesIdsAndDiscounts[it.id] ?: it.discount
                // An old price that still fails to parse after filtering to digits and dots counts
                // as 0, so the new price becomes 0 rather than throwing.
                val oldPrice = FormatUtils.filterToNumbersAndDot(it.price.oldPrice).toFloatOrNull() ?: 0f
                // Example: old price 2000 and discount 15 give 2000 × 0.85 = 1700, which is then
                // formatted by `getMoneyValue`.
                it.copy(
                    discount = serviceDiscount,
                    price = it.price.copy(newPrice = FormatUtils.getMoneyValue(oldPrice * ((100f - serviceDiscount) / 100f)))
                )
            }

            // `groupBy` keeps categories in order of first appearance and keeps the incoming order
            // of services inside each group.
            val serviceGroups = newServicesList.groupBy { it.category }
                .map { entry -> DealServiceCategoryGroup(entry.key, entry.value) }
            copy(servicesGroups = serviceGroups)
        }
    }

    /**
     * Removes every service with this id from all groups, then drops groups left empty so no empty
     * category remains.
     */
    private suspend fun processOnServiceDeleted(serviceId: Long) {
        updateState {
            copy(servicesGroups = servicesGroups
                .map { it.copy(services = it.services.filterNot { service -> service.id == serviceId }) }
                .filterNot { it.services.isEmpty() })
        }
    }

    /**
     * Swaps in the updated service wherever the id matches and leaves the group unchanged. If the
     * category changed, the service stays in its old group; with no match, the content is
     * unchanged.
     */
    private suspend fun processOnServiceUpdated(dealService: DealService) {
        updateState {
            copy(servicesGroups = servicesGroups.map {
                it.copy(services = it.services.map { service ->
                    if (service.id == dealService.id) dealService else service
                })
            })
        }
    }

    private fun processOnServiceClick(service: DealService) {
        view?.mviForward(
            ServiceInfoFragment.newInstance(
                dealService = service,
                dealId = state.value.dealId
            )
        )
    }

    private fun processOnBackClick() {
        val editedServices = state.value.servicesGroups.flatMap { it.services }
        val bundle = Bundle()
        // An empty list adds no entry, so the caller gets an empty bundle under the same result
        // key.
        if (editedServices.isNotEmpty()) {
            bundle.putParcelableArrayList(
                /* key = */ "BUNDLE_KEY_DEAL_SERVICES_LIST",
                /* value = */ ArrayList(editedServices)
            )
        }
        view?.mviBack(
            /* resultKey = */ "FRAGMENT_RESULT_DEAL_SERVICES_LIST_UPDATED",
            /* result = */ bundle
        )
    }

    private fun processOnAddServiceClicked() {
        val dealId = state.value.dealId
        val editedServices = state.value.servicesGroups.flatMap { it.services }
        view?.mviForward(
            ServicesFragment.newInstance(
                dealId = dealId,
                selectedServicesList = editedServices,
                defaultDiscount = state.value.defaultDiscount
            )
        )
    }

    /**
     * A null list yields no groups, while the default discount is stored either way for the later
     * service picker.
     */
    private suspend fun processInitData(servicesList: List<DealService>?, defaultDiscount: Int) {
        updateState {
            val serviceGroups = servicesList?.groupBy { it.category }
                ?.map { entry -> DealServiceCategoryGroup(entry.key, entry.value) }
                ?: emptyList()
            copy(servicesGroups = serviceGroups, defaultDiscount = defaultDiscount)
        }
    }
}
