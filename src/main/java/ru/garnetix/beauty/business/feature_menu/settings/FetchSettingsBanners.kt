/*
 * For SettingsViewModel, requests banners from the Repository singleton's apiBanners and returns
 * its Result unchanged, without touching state.
 */
package ru.garnetix.beauty.business.feature_menu.settings

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.BannersResponse

internal suspend fun SettingsViewModel.fetchSettingsBanners(): Result<BannersResponse> = Repository.getInstance().apiBanners()
