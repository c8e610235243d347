package ru.garnetix.beauty.business.feature_menu.settings

import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsState

/**
 * Reads clientsFromDB when the reducer runs. first throws NoSuchElementException if no item has id
 * 3; zero stays 0.
 */
fun clientsFromDbStateUpdate(viewModel: SettingsViewModel): suspend (SettingsState) -> SettingsState = { state ->
    val clientsNumber = viewModel.clientsFromDB
    // Menu item with id 3 shows the clients count; a negative count hides it
    val customerNumber = state.menuItemList.first { it.id == 3 }
    state.copy(
        menuItemList = state.menuItemList.update(
            element = customerNumber,
            newElement = customerNumber.copy(count = if (clientsNumber < 0) null else clientsNumber)
        )
    )
}
