package ru.garnetix.beauty.business.feature_services.resources.list

import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceResourcesResponse
import ru.garnetix.beauty.business.feature_services.resources.list.mvi.ResourcesListState

/** Apply loaded page to UI state. */
internal fun ResourcesViewModel.applyLoadedPage(
    state: ResourcesListState,
    response: ServiceResourcesResponse
): ResourcesListState {
    // Raw resources build up across pages; a null page adds nothing.
    rawResources = rawResources + (response.data.resources ?: emptyList())

    // A serviceId of 0 is treated as no service.
    val hasService = state.serviceId != 0
    val hasSearch = state.searchString.isNotEmpty()
    val hasResources = state.resourcesList.isNotEmpty() || response.data.resources?.isNotEmpty() == true
    val mapped = response.data.resources?.map { it.toResourceUi() }.orEmpty()

    // At most one empty flag is set. For example, a search with no loaded results sets only
    // showEmpty.
    return state.copy(
        isLoading = false,
        resourcesList = state.resourcesList + mapped,
        showFab = hasSearch || hasResources,
        showPlaceHolder = !hasService && !hasSearch && !hasResources,
        showPlaceHolderServices = hasService && !hasSearch && !hasResources,
        showEmpty = hasSearch && !hasResources,
        link = response.data.link,
        more = response.data.more
    )
}
