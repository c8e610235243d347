package ru.garnetix.beauty.business.module.navigation.more.resources.list

import ru.garnetix.beauty.business.module.navigation.more.resources.list.mvi.ResourcesListState

/**
 * Базово настраивает состояние при инициализации.
 *
 * Берёт переданное состояние и добавляет:
 * - [ResourcesListState.isResSelectionMode] — режим выбора ресурсов.
 *
 * - [ResourcesListState.serviceId] — фильтр ресурсов по услуге.
 *
 * - [state] текущее состояние списка.
 *
 * Возвращает новое состояние с режимом выбора и идентификатором услуги.
 */
internal class ResourcesViewModelInitParamsState(
    private val isResSelectionMode: Boolean,
    private val serviceId: Int
) {
    /**
     * Only the selection mode and serviceId are replaced. A serviceId of zero later makes an empty
     * list show the general empty state, not the per-service one.
     */
    operator fun invoke(state: ResourcesListState): ResourcesListState =
        state.copy(
            isResSelectionMode = isResSelectionMode,
            serviceId = serviceId
        )
}
