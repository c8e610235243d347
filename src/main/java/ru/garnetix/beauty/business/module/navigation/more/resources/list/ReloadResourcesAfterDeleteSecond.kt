package ru.garnetix.beauty.business.module.navigation.more.resources.list

import ru.garnetix.beauty.business.module.navigation.more.resources.list.mvi.ResourcesListIntent

// Clears the list, marks paging as reset and requests the first page again.
internal suspend fun ResourcesViewModel.reloadResourcesAfterDeleteSecond() {
    // Emptying the list first means the reloaded first page starts from nothing.
    updateState { state ->
        state.copy(
            resourcesList = emptyList(),
            pagingReset = true
        )
    }
    // Offset 0 with limit 20 asks for items 0 to 19.
    sendIntent(
        ResourcesListIntent.LoadResources(
            limit = 20,
            offset = 0
        )
    )
}
