package ru.garnetix.beauty.business.module.navigation.more.resources.list

import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceResourcesResponse
import ru.garnetix.beauty.business.module.navigation.more.resources.list.mvi.ResourcesListState

/**
 * Вливает новую страницу ресурсов в уже существующий список.
 *
 * Берёт переданное состояние и добавляет:
 * - Новые ресурсы из ответа в конец текущего списка [ResourcesViewModel.rawResources].
 *
 * - Маппинг новых ресурсов в UI-элементы через [ResourcesViewModel.toResourceUi].
 *
 * - Вычисленные флаги видимости списка и пустых состояний.
 *
 * - [state] текущее состояние списка.
 *
 * Возвращает новое состояние с добавленными ресурсами,
 * обновлённым [ResourcesListState.nextPageLink] и
 * флагом [ResourcesListState.isLoadingMore] = false.
 */
internal class ResourcesViewModelLoadMoreApply(
    private val viewModel: ResourcesViewModel,
    private val response: ServiceResourcesResponse
) {
    operator fun invoke(state: ResourcesListState): ResourcesListState {
        // Appends after the existing raw items, keeping rawResources in the same order as
        // resourcesList. A null page counts as empty.
        viewModel.rawResources = viewModel.rawResources + (response.data.resources ?: emptyList())
        // A serviceId of zero means no service filter.
        val isService = state.serviceId != 0
        val isSearch = state.searchString.isNotEmpty()
        // Items already loaded count too, so an empty later page keeps the list's flags.
        val contains = state.resourcesList.isNotEmpty() || response.data.resources?.isNotEmpty() == true
        // Example: serviceId 5, empty search and an empty page set only
        // isNoResourcesForServiceVisible.
        return state.copy(
            isLoadingMore = false,
            resourcesList = state.resourcesList + (response.data.resources?.map { viewModel.toResourceUi(it) }
                ?: emptyList()),
            isAllResourcesVisible = isSearch || contains,
            isNoResourcesVisible = !isService && !isSearch && !contains,
            isNoResourcesForServiceVisible = isService && !isSearch && !contains,
            isNoResourcesAfterQueryVisible = isSearch && !contains,
            nextPageLink = response.data.link,
            hasMorePages = response.data.more
        )
    }
}
