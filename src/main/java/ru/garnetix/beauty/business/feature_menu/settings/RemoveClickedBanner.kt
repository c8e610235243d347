/*
 * Removes a clicked banner from both the on-screen list and the saved list, matching by id, and
 * returns the updated state.
 */
package ru.garnetix.beauty.business.feature_menu.settings

import ru.garnetix.beauty.business.feature_menu.settings.mvi.BannerUi
import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsState

internal fun removeClickedBanner(
    state: SettingsState,
    model: SettingsViewModel,
    banner: BannerUi,
): SettingsState {
    val newBannerList = state.bannerList.filter { item -> item.id != banner.id }

    // Runs even when no id matched, saving an unchanged list.
    model.saveBanners(model.savedBanners.filter { item -> item.id != banner.id })

    return state.copy(bannerList = newBannerList)
}
