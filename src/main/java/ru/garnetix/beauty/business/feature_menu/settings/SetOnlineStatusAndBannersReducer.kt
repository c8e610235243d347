/*
 * Builds a state transformer that writes the online entry status into menu item 20 and replaces
 * the saved banners with those from the banners response. Banners are replaced even when the item
 * is absent, and only the menu update depends on the item being found.
 */
package ru.garnetix.beauty.business.feature_menu.settings

import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.common.data.network.entity.response.BannersResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.OnlineStatusResponse
import ru.garnetix.beauty.business.feature_menu.settings.mvi.OnlineEntryStatus
import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsState
import ru.garnetix.beauty.business.feature_menu.settings.mvi.toBannerUi

internal fun setOnlineStatusAndBannersReducer(
    onlineStatus: OnlineStatusResponse,
    bannersResponse: BannersResponse,
): suspend (SettingsState) -> SettingsState = {
    // Menu item 20 shows the online entry status
    val menuItemUi = it.menuItemList.find { item -> item.id == 20 }
    if (menuItemUi != null) {
        // Title takes status.name and code takes status.code; update is handed both the found item
        // and its modified copy.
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
            savedBanners = (bannersResponse.data as BannersResponse.BannersData).banners?.map { banner ->
                banner.toBannerUi()
            } ?: emptyList()
        )
    } else {
        it.copy(
            savedBanners = (bannersResponse.data as BannersResponse.BannersData).banners?.map { banner ->
                banner.toBannerUi()
            } ?: emptyList()
        )
    }
}
