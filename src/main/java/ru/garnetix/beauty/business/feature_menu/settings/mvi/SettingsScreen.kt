/*
 * Converts a domain Banner into the BannerUi used by the settings screen.
 */
package ru.garnetix.beauty.business.feature_menu.settings.mvi

import ru.garnetix.beauty.business.common.entity.banner.Banner

fun Banner.toBannerUi(): BannerUi {
    // Null strings become empty strings and a null ratio becomes 1.0f.
    return BannerUi(
        id = id,
        backgroundLink = file ?: "",
        link = link ?: "",
        position = position ?: "",
        isClose = close,
        controller = controller ?: "",
        ratio = ratio ?: 1.0f
    )
}
