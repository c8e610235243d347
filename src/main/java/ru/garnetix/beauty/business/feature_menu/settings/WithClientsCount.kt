package ru.garnetix.beauty.business.feature_menu.settings

import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsState

// A negative count hides the counter of menu item 3
internal fun SettingsState.withClientsCount(clientsCount: Int): SettingsState {
    // State is returned unchanged when no menu item has id 3.
    val item = menuItemList.find { it.id == 3 } ?: return this
    return copy(menuItemList = menuItemList.update(item,item.copy(clientCount = clientsCount.takeIf { it>=0 })))
}
