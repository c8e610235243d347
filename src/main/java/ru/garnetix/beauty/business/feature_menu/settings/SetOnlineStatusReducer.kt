/*
 * Builds a state transformer that writes the online entry status into menu item 20 and refreshes
 * the saved banners from those the model holds, mapped to UI form.
 */
package ru.garnetix.beauty.business.feature_menu.settings

import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.common.data.network.entity.response.OnlineStatusResponse
import ru.garnetix.beauty.business.feature_menu.settings.mvi.OnlineEntryStatus
import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsState
import ru.garnetix.beauty.business.feature_menu.settings.mvi.toBannerUi

internal fun setOnlineStatusReducer(
    onlineStatus: OnlineStatusResponse,
    model: SettingsViewModel,
): suspend (SettingsState) -> SettingsState = {
    // Menu item 20 shows the online entry status
    val menuItemUi = it.menuItemList.find { item -> item.id == 20 }
    if (menuItemUi != null) {
        it.copy(
            menuItemList = it.menuItemList.update(
                menuItemUi,
                menuItemUi.copy(
                    onlineEntryStatus = OnlineEntryStatus(
                        title = onlineStatus.data.status.name,
                        code = onlineStatus.data.status.code
                    )
                )
            ),
            savedBanners = model.savedBanners.map { banner -> banner.toBannerUi() }
        )
    } else {
        // Without item 20 the state is returned unchanged, banners included.
        it
    }
}
