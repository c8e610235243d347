/*
 * Shows one banner as a lazy list item and turns its two actions, click and delete, into
 * SettingsIntent values sent through onIntent; none of them is handled here.
 */
package ru.garnetix.beauty.business.feature_menu.settings.composables.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import ru.garnetix.beauty.business.feature_menu.settings.composables.items.Banner
import ru.garnetix.beauty.business.feature_menu.settings.mvi.BannerUi
import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsIntent

internal class BottomBannerItem(
    private val bottomBanner: BannerUi,
    private val onIntent: (SettingsIntent) -> Unit
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // Both intents carry the whole BannerUi rather than an id, so the handler gets the banner
        // that was tapped or closed.
        Banner(
            banner = bottomBanner,
            onClick = { onIntent.invoke(SettingsIntent.OnBannerClick(bottomBanner)) },
            onDelete = { onIntent.invoke(SettingsIntent.OnBannerClose(bottomBanner)) }
        )
    }
}
