/*
 * Applies the online-status reducer to the settings view model's state; that reducer needs a menu
 * item with id 20.
 */
package ru.garnetix.beauty.business.feature_menu.settings

import ru.garnetix.beauty.business.common.data.network.entity.response.OnlineStatusResponse

suspend fun updateOnlineEntryStatus(viewModel: SettingsViewModel, onlineStatus: OnlineStatusResponse) {
    viewModel.updateState { onlineEntryStatusStateUpdate(onlineStatus)(it) }
}
