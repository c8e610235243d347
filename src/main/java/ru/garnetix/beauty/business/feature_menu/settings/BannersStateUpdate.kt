/*
 * Builds a state reducer that replaces the settings banner list with the response's banners, each
 * mapped to its UI form.
 */
package ru.garnetix.beauty.business.feature_menu.settings

import ru.garnetix.beauty.business.common.data.network.entity.response.BannersResponse
import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsState
import ru.garnetix.beauty.business.feature_menu.settings.mvi.toBannerUi

/**
 * When the response carries null banners, the list becomes empty.
 */
fun bannersStateUpdate(response: BannersResponse): suspend (SettingsState) -> SettingsState = { state ->
    state.copy(bannerList = response.data.banners?.map { it.toBannerUi() } ?: listOf())
}
