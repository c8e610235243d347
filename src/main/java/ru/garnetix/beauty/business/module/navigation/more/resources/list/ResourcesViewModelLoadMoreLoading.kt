package ru.garnetix.beauty.business.module.navigation.more.resources.list

import ru.garnetix.beauty.business.module.navigation.more.resources.list.mvi.ResourcesListState

/**
 * Переводит состояние в загрузку следующей страницы.
 *
 * Берёт переданное состояние и добавляет:
 * - [ResourcesListState.isLoadingMore] = true.
 *
 * - [state] текущее состояние списка.
 *
 * Возвращает новое состояние с [ResourcesListState.isLoadingMore] = true.
 */
internal class ResourcesViewModelLoadMoreLoading {
    /**
     * Only the loading flag changes. The list, the page link and all visibility flags carry over
     * unchanged.
     */
    operator fun invoke(state: ResourcesListState): ResourcesListState =
        state.copy(isLoadingMore = true)
}
