/*
 * Applies closed-banner removal through updateState, passing this view model for saving.
 */
package ru.garnetix.beauty.business.feature_menu.settings

import ru.garnetix.beauty.business.feature_menu.settings.mvi.BannerUi

internal suspend fun SettingsViewModel.updateClosedBanner(
    banner: BannerUi,
) {
    updateState { removeClosedBanner(it, this, banner) }
}
