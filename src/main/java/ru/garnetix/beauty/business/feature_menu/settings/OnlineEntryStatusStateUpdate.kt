/*
 * Builds a state reducer that copies the response's status name and code into the online-entry
 * menu item of the settings state.
 */
package ru.garnetix.beauty.business.feature_menu.settings

import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.common.data.network.entity.response.OnlineStatusResponse
import ru.garnetix.beauty.business.feature_menu.settings.mvi.OnlineEntryStatus
import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsState

/**
 * The returned lambda throws NoSuchElementException if the menu list has no item with id 20;
 * nothing in the state changes until a caller applies the lambda.
 */
fun onlineEntryStatusStateUpdate(onlineStatus: OnlineStatusResponse): suspend (SettingsState) -> SettingsState = { state ->
    // Menu item with id 20 shows the online entry status
    val onlineEntry = state.menuItemList.first { it.id == 20 }
    state.copy(
        menuItemList = state.menuItemList.update(
            old = onlineEntry,
            new = onlineEntry.copy(
                onlineAppointmentStatus = OnlineEntryStatus(
                    text = onlineStatus.data.status.name,
                    statusCode = onlineStatus.data.status.code
                )
            )
        )
    )
}
