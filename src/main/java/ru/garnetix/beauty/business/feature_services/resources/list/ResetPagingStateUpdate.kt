package ru.garnetix.beauty.business.feature_services.resources.list

import ru.garnetix.beauty.business.feature_services.resources.list.mvi.ResourcesListState

/**
 * Помечает, что состояние пагинации списка ресурсов нужно сбросить
 */
internal class ResetPagingStateUpdate {
    /**
     * Returns a copy with only the reset flag set; the passed state is not modified.
     */
    operator fun invoke(state: ResourcesListState) = state.copy(
        isNeedToResetPagingState = true
    )

}
