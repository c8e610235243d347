/*
 * Copies the state with the response banners mapped via toBannerUi, and a null banner list becomes
 * an empty list.
 */
package ru.garnetix.beauty.business.feature_menu.settings

import ru.garnetix.beauty.business.common.data.network.entity.response.BannersResponse
import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsState
import ru.garnetix.beauty.business.feature_menu.settings.mvi.toBannerUi

internal fun SettingsState.withBanners(r: BannersResponse) = copy(banners = r.data.banners?.map { it.toBannerUi() } ?: emptyList())
