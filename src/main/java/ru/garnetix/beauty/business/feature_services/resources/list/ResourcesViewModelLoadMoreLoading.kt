/*
 * Marks the list state as loading by copying it; other fields keep their values.
 */
package ru.garnetix.beauty.business.feature_services.resources.list

import ru.garnetix.beauty.business.feature_services.resources.list.mvi.ResourcesListState

/** Apply loading-started state. */
internal fun ResourcesListState.withLoadingStarted(): ResourcesListState {
    return copy(isLoading = true)
}
