/*
 * Applies banners through setupLoadedOnlineStatusAndBanners when isItTimeToDownloadOnlineStatus()
 * returns true, else through setupSavedOnlineStatusAndBanners.
 */
package ru.garnetix.beauty.business.feature_menu.settings

import ru.garnetix.beauty.business.common.data.network.entity.response.BannersResponse

internal suspend fun SettingsViewModel.setupSettingsBanners(r: BannersResponse) {
    if (isItTimeToDownloadOnlineStatus()) setupLoadedOnlineStatusAndBanners(r) else setupSavedOnlineStatusAndBanners(r)
}
