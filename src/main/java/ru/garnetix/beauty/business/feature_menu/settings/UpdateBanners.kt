/*
 * Applies the banners reducer, built from a network response, to the settings view model's state.
 */
package ru.garnetix.beauty.business.feature_menu.settings

import ru.garnetix.beauty.business.common.data.network.entity.response.BannersResponse

suspend fun updateBanners(viewModel: SettingsViewModel, response: BannersResponse) {
    viewModel.updateState { bannersStateUpdate(response)(it) }
}
