/*
 * Builds a reducer that fills banners from the banners the view model has already saved.
 */
package ru.garnetix.beauty.business.feature_menu.settings

import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsState
import ru.garnetix.beauty.business.feature_menu.settings.mvi.toBannerUi

/**
 * savedBanners is read when the reducer runs, not when it is built.
 */
fun savedBannersStateUpdate(viewModel: SettingsViewModel): suspend (SettingsState) -> SettingsState = { state ->
    state.copy(banners = viewModel.savedBanners.map { it.toBannerUi() })
}
