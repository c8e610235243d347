/*
 * Builds a state transformer that sets menu item 3's clients count from model.clientsFromDB and
 * replaces the saved banners with the model's, in UI form.
 */
package ru.garnetix.beauty.business.feature_menu.settings

import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsState
import ru.garnetix.beauty.business.feature_menu.settings.mvi.toBannerUi

internal fun setSavedClientsWithBannersReducer(
    model: SettingsViewModel
): suspend (SettingsState) -> SettingsState = {
    val byLocal = model.clientsFromDB
    // Menu item 3 shows the clients count; a negative count is not shown
    val clientsUi = it.menuItemList.find { item -> item.id == 3 }
    if (clientsUi != null) {
        it.copy(
            menuItemList = it.menuItemList.update(
                clientsUi,
                clientsUi.copy(clientsCount = if (byLocal >= 0) byLocal else null)
            ),
            savedBanners = model.savedBanners.map { banner -> banner.toBannerUi() }
        )
    } else {
        // A missing item 3 leaves the whole state, banners too, as it was.
        it
    }
}
