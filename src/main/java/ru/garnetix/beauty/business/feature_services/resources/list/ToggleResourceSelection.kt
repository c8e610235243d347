/*
 * Returns a new state in which the list item with the given item's id has its isSelected flag
 * flipped.
 */
package ru.garnetix.beauty.business.feature_services.resources.list

import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.feature_services.resources.list.mvi.ResourceUi
import ru.garnetix.beauty.business.feature_services.resources.list.mvi.ResourcesListState

internal fun ResourcesListState.toggleResourceSelection(ui: ResourceUi): ResourcesListState {
    // Matching is by id, so the list's current copy is flipped. With no match, the same state
    // comes back unchanged.
    val current = resourcesList.firstOrNull { it.id == ui.id } ?: return this
    return copy(
        resourcesList = resourcesList.update(current, current.copy(isSelected = !current.isSelected)),
    )
}
