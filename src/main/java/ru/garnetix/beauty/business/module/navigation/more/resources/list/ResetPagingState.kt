/*
 * Marks paging as reset on a copy of the list state.
 */
package ru.garnetix.beauty.business.module.navigation.more.resources.list

import ru.garnetix.beauty.business.module.navigation.more.resources.list.mvi.ResourcesListState

/**
 * Only pagingReset changes; the list carries over.
 */
internal fun resetPagingState(state: ResourcesListState): ResourcesListState = state.copy(pagingReset = true)
