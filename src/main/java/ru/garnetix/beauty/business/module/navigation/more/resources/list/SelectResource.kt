package ru.garnetix.beauty.business.module.navigation.more.resources.list

import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.module.navigation.more.resources.list.mvi.ResourceUi
import ru.garnetix.beauty.business.module.navigation.more.resources.list.mvi.ResourcesListState

// Toggles the selection of the list item with the same id; state is unchanged if it is not found.
internal fun selectResource(
    state: ResourcesListState,
    resource: ResourceUi
): ResourcesListState {
    // Matched by id rather than equality, so an item whose isSelected is out of date still finds
    // its entry.
    val selected = state.resourcesList.firstOrNull { it.id == resource.id }
        ?: return state
    // Swaps the found element for a copy with isSelected flipped.
    return state.copy(
        resourcesList = state.resourcesList.update(
            selected,
            selected.copy(isSelected = !selected.isSelected)
        )
    )
}
