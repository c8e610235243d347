package ru.garnetix.beauty.business.feature_menu.settings.composables.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import ru.garnetix.beauty.business.feature_menu.settings.composables.items.Banner
import ru.garnetix.beauty.business.feature_menu.settings.mvi.BannerUi
import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsIntent

/**
 * Both callbacks carry the banner this item wraps, so click and close intents always name the
 * banner that was drawn.
 */
@JvmInline
internal value class MiddleBannerItem(val middleBanner: BannerUi) {

    @Composable
    fun LazyItemScope.Content(onIntent: (SettingsIntent) -> Unit) {
        Banner(
            banner = middleBanner,
            onClick = { onIntent(SettingsIntent.OnBannerClick(middleBanner)) },
            onCloseClick = { onIntent(SettingsIntent.OnBannerClose(middleBanner)) }
        )
    }
}
