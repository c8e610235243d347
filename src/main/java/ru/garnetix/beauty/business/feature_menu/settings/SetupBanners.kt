/*
 * Puts the fetched banners into view state first, then passes them to saveBanners.
 */
package ru.garnetix.beauty.business.feature_menu.settings

import ru.garnetix.beauty.business.common.data.network.entity.response.BannersResponse

internal suspend fun SettingsViewModel.setupBanners(r: BannersResponse) {
    updateState { withBanners(r) }
    // A null banner list is saved as an empty list.
    saveBanners(r.data.banners ?: ArrayList())
}
