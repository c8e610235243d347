/*
 * Copies the list state with the initial selection mode and service ids applied.
 */
package ru.garnetix.beauty.business.feature_services.resources.list

import ru.garnetix.beauty.business.feature_services.resources.list.mvi.ResourcesListState

/** Apply initial parameters to state. */
internal fun ResourcesListState.withInitParams(
    isResSelectionMode: Boolean,
    serviceId: Int,
    editingServicesId: Int
): ResourcesListState {
    // copy leaves every other field, such as loaded resources, unchanged.
    return copy(
        isSelectionMode = isResSelectionMode,
        serviceId = serviceId,
        editingServiceId = editingServicesId
    )
}
