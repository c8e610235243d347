/*
 * Clears the list, marks the state as deleted and asks for the first page again.
 */
package ru.garnetix.beauty.business.feature_services.resources.list

import ru.garnetix.beauty.business.feature_services.resources.list.mvi.ResourcesListIntent

internal suspend fun ResourcesViewModel.deleteResourceReload() {
    updateState { it.copy(resourcesList = emptyList(), isDeleted = true) }
    // Limit 20 with offset 0 requests the first twenty items.
    sendIntent(ResourcesListIntent.LoadResources(limit = 20, offset = 0))
}
