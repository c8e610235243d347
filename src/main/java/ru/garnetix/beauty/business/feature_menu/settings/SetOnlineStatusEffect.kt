/*
 * Applies an online status to the settings state via updateState, also passing the model, whose
 * saved banners the reducer reads.
 */
package ru.garnetix.beauty.business.feature_menu.settings

import kotlinx.coroutines.CoroutineScope
import ru.garnetix.beauty.business.common.data.network.entity.response.OnlineStatusResponse

internal suspend fun CoroutineScope.setOnlineStatusEffect(
    model: SettingsViewModel,
    onlineStatus: OnlineStatusResponse,
) {
    model.updateState { setOnlineStatusReducer(onlineStatus, model)(it) }
}
