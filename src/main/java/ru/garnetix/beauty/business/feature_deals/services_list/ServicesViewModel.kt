/*
 * Drives a paged, selectable list of a deal's services and returns the chosen ones to the previous
 * screen. InitData builds a pager whose paging sources report each loaded page back as an
 * OnServicesLoaded intent. It also seeds servicesOverride, keyed by service id, with the services
 * that were already selected. Page loads and clicks then update servicesOverride, and save turns
 * its selected entries into DealService objects. Pages can load only after InitData, because the
 * pager is created there.
 */
package ru.garnetix.beauty.business.feature_deals.services_list

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import ru.garnetix.beauty.business.common._domain._service.GetServicesUseCase
import ru.garnetix.beauty.business.common.base.mvi.BaseFlowMVIViewModel
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealPriceUi
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealService
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealTimeUi
import ru.garnetix.beauty.business.feature_deals.services_list.mvi.SelectableDealServiceUi
import ru.garnetix.beauty.business.feature_deals.services_list.mvi.ServicesIntent
import ru.garnetix.beauty.business.feature_deals.services_list.mvi.ServicesState
import ru.garnetix.beauty.business.feature_deals.services_list.mvi.toSelectableServiceItem
import ru.garnetix.beauty.business.feature_deals.services_list.paging.ServicesPagingSource

class ServicesViewModel : BaseFlowMVIViewModel<ServicesState, ServicesIntent>() {

    /**
     * Created once and handed to every paging source the pager factory builds.
     */
    private val getServicesUseCase: GetServicesUseCase = GetServicesUseCase(repository)

    override val initialState: ServicesState
        get() = ServicesState()

    override suspend fun processIntents(intent: ServicesIntent) {
        when (intent) {
            is ServicesIntent.InitData -> processInitData(intent.dealId, intent.selectedServiceList, intent.defaultDiscount)
            is ServicesIntent.OnServicesLoaded -> processOnServicesLoaded(intent.services, intent.selectedServicesList)
            is ServicesIntent.OnServiceClick -> processOnServiceClick(intent.service)
            ServicesIntent.OnBackClick -> processOnBackClick()
            ServicesIntent.OnSaveClick -> processOnSaveClick()
        }
    }

    // Marks freshly loaded services that were already selected before opening the list
    private suspend fun processOnServicesLoaded(
        services: List<SelectableDealServiceUi>,
        selectedServicesList: List<DealService>,
    ) {
        // A set gives a constant-time id lookup for each loaded item.
        val selectedIds = selectedServicesList.asSequence().map { ds -> ds.id }.toSet()
        // An existing entry's isSelected wins, so a preselected service the user deselected stays
        // deselected when its page loads again; only the other fields are refreshed from the
        // loaded item.
        updateState { state ->
            val updatedMap = services
                .asSequence()
                .filter { ds -> selectedIds.contains(ds.id) }
                .associate { ds -> ds.id to ds.copy(isSelected = state.servicesOverride[ds.id]?.isSelected ?: true) }
            // With map plus map, the right side wins on duplicate ids, so loaded entries replace
            // older ones while all other entries are kept.
            state.copy(servicesOverride = state.servicesOverride + updatedMap)
        }
    }

    private suspend fun processOnServiceClick(service: SelectableDealServiceUi) {
        // The toggle uses the clicked item's own isSelected, and the entry is added or replaced,
        // so servicesOverride grows to hold every service that was preselected or clicked.
        updateState { state ->
            state.copy(
                servicesOverride = state.servicesOverride + (service.id to service.copy(isSelected = !service.isSelected))
            )
        }
    }

    private fun processOnSaveClick() {
        // Services that were neither preselected nor clicked are absent from servicesOverride, so
        // they are never returned. Old and new price start equal, and an employeesCount such as
        // "abc" becomes 0.
        val result = state.value.servicesOverride.values
            .filter { dealService -> dealService.isSelected }
            .map { dealService ->
                DealService(
                    id = dealService.id,
                    name = dealService.name,
                    price = DealPriceUi(
                        newPrice = dealService.price,
                        oldPrice = dealService.price,
                        isFloating = dealService.isFloatingPrice
                    ),
                    discount = state.value.defaultDiscount,
                    time = DealTimeUi(
                        timeValue = dealService.time,
                        isFloating = dealService.isFloatingTime
                    ),
                    employeesCount = dealService.employeesCount.toIntOrNull() ?: 0,
                    category = dealService.category,
                    excludedEmployeesIdList = emptyList()
                )
            }
            .toList()
        // If nothing is selected, the bundle has no list key at all, rather than an empty list.
        getView()?.mviBack(
            "FRAGMENT_RESULT_DEAL_SERVICES_LIST_UPDATED",
            Bundle().apply { if (result.isNotEmpty()) putParcelableArrayList("BUNDLE_KEY_DEAL_SERVICES_LIST", ArrayList(result)) }
        )
    }

    private fun processOnBackClick() {
        // Leaves without sending a result.
        getView()?.mviBack()
    }

    private suspend fun processInitData(
        dealId: Long,
        selectedServicesList: List<DealService>,
        defaultDiscount: Int,
    ) {
        // Pages hold 30 items, and the next page is requested once the list is within 10 items of
        // its end. Each paging source the factory creates captures this call's
        // selectedServicesList.
        updateState { state ->
            val pager = Pager(
                config = PagingConfig(
                    pageSize = 30,
                    prefetchDistance = 10,
                    enablePlaceholders = false,
                    initialLoadSize = 30,
                ),
                pagingSourceFactory = {
                    ServicesPagingSource(
                        dealId = dealId,
                        viewModel = this@ServicesViewModel,
                        getServicesUseCase = getServicesUseCase,
                        onPageLoaded = { services -> sendIntent(ServicesIntent.OnServicesLoaded(services, selectedServicesList)) },
                    )
                },
            )
            // cachedIn keeps loaded pages in viewModelScope, so collecting the flow again does not
            // reload them. servicesOverride is replaced, not merged, with the preselected
            // services.
            state.copy(
                isLoading = false,
                servicesList = pager.flow.cachedIn(viewModelScope),
                servicesOverride = selectedServicesList.associate(
                    transform = { dealService -> dealService.id to dealService.toSelectableServiceItem(isSelected = true) },
                ),
                defaultDiscount = defaultDiscount,
            )
        }
    }
}
