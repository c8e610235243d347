/*
 * Applies an online status and a banners response to the settings state in one step, handing the
 * reducer built from both to the model's updateState.
 */
package ru.garnetix.beauty.business.feature_menu.settings

import kotlinx.coroutines.CoroutineScope
import ru.garnetix.beauty.business.common.data.network.entity.response.BannersResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.OnlineStatusResponse

internal suspend fun CoroutineScope.setOnlineStatusAndBannersEffect(
    model: SettingsViewModel,
    onlineStatus: OnlineStatusResponse,
    bannersResponse: BannersResponse,
) {
    model.updateState { setOnlineStatusAndBannersReducer(onlineStatus, bannersResponse)(it) }
}
