/*
 * Requests banners through the Repository singleton's apiBanners and hands back the Result,
 * leaving failure handling to the caller.
 */
package ru.garnetix.beauty.business.feature_menu.settings

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.BannersResponse

internal suspend fun SettingsViewModel.fetchSetupBanners(): Result<BannersResponse> = Repository.getInstance().apiBanners()
