/*
 * Does the same as deleteResourceReload: empties the list, sets isDeleted and reloads from offset
 * zero.
 */
package ru.garnetix.beauty.business.feature_services.resources.list

import ru.garnetix.beauty.business.feature_services.resources.list.mvi.ResourcesListIntent

internal suspend fun ResourcesViewModel.deleteResourceSecondReload() {
    updateState { it.copy(resourcesList = emptyList(), isDeleted = true) }
    sendIntent(ResourcesListIntent.LoadResources(limit = 20, offset = 0))
}
