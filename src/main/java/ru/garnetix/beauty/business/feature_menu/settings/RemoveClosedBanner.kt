/*
 * Removes a closed banner the same way a clicked one is removed: every entry with that id leaves
 * both lists.
 */
package ru.garnetix.beauty.business.feature_menu.settings

import ru.garnetix.beauty.business.feature_menu.settings.mvi.BannerUi
import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsState

internal fun removeClosedBanner(
    state: SettingsState,
    model: SettingsViewModel,
    banner: BannerUi,
): SettingsState {
    val newBannerList = state.bannerList.filter { it.id != banner.id }

    model.saveBanners(model.savedBanners.filter { it.id != banner.id })

    return state.copy(bannerList = newBannerList)
}
