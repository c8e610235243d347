/*
 * Loads banners with the Repository singleton's apiBanners call and returns that Result as is,
 * changing no state.
 */
package ru.garnetix.beauty.business.feature_menu.settings

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.BannersResponse

internal suspend fun SettingsViewModel.fetchUpdateBanners(): Result<BannersResponse> = Repository.getInstance().apiBanners()
