/*
 * Returns state whose popup entry has its first two properties set by position to true and the
 * given banner, with its other fields kept.
 */
package ru.garnetix.beauty.business.feature_menu.settings

import ru.garnetix.beauty.business.common.entity.banner.Banner
import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsState

internal fun withPopupBanner(
    state: SettingsState,
    banner: Banner
): SettingsState {
    return state.copy(
        popupBanner = state.popupBanner.copy(
            true,
            banner
        )
    )
}
