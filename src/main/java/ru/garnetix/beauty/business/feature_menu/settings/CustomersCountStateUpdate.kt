package ru.garnetix.beauty.business.feature_menu.settings

import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsState

/**
 * first throws NoSuchElementException if no menu item has id 3. A count of zero stays 0, not null.
 */
fun customersCountStateUpdate(clientsCount: Int): suspend (SettingsState) -> SettingsState = { state ->
    // Menu item with id 3 shows the clients count; a negative count hides it
    val customerNumber = state.menuItemList.first { it.id == 3 }
    state.copy(
        menuItemList = state.menuItemList.update(
            old = customerNumber,
            new = customerNumber.copy(
                clientsNumber = if (clientsCount < 0) null else clientsCount
            )
        )
    )
}
