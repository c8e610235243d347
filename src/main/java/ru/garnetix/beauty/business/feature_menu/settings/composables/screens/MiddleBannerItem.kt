/*
 * Shows one BannerUi inside a lazy list item and maps its tap and close gestures to intents for
 * onIntent.
 */
package ru.garnetix.beauty.business.feature_menu.settings.composables.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import ru.garnetix.beauty.business.feature_menu.settings.composables.items.Banner
import ru.garnetix.beauty.business.feature_menu.settings.mvi.BannerUi
import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsIntent

class MiddleBannerItem(
    private val middleBanner: BannerUi,
    private val onIntent: (SettingsIntent) -> Unit,
) {

    @Composable
    fun LazyItemScope.Content() {

        // Both callbacks pass the whole middleBanner, not an id, so the handler gets the banner
        // object itself.
        Banner(
            banner = middleBanner,
            onClick = { onIntent(SettingsIntent.OnBannerClick(middleBanner)) },
            onDelete = { onIntent(SettingsIntent.OnBannerClose(middleBanner)) },
        )
    }
}
