/*
 * Popup state that starts hidden with no banner; show and banner are set independently.
 */
package ru.garnetix.beauty.business.feature_menu.settings.mvi

import ru.garnetix.beauty.business.common.entity.banner.Banner

data class PopupBannerState(
    val show: Boolean = false,
    val banner: Banner? = null
)
