/*
 * Renders one banner as a lazy-list item, turning its click and close events into settings intents
 * that carry that same banner.
 */
package ru.garnetix.beauty.business.feature_menu.settings.composables.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import ru.garnetix.beauty.business.feature_menu.settings.composables.items.Banner
import ru.garnetix.beauty.business.feature_menu.settings.mvi.BannerUi
import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsIntent

/**
 * Implements the composable LazyItemScope extension function type, so an instance can be passed
 * wherever such item-content lambda is expected.
 */
internal class BannerItem(

    private val bottomBanner: BannerUi,
    private val onIntent: (SettingsIntent) -> Unit

) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {

        Banner(
            banner = bottomBanner,
            onClick = { onIntent(SettingsIntent.OnBannerClick(bottomBanner)) },
            onClose = { onIntent(SettingsIntent.OnBannerClose(bottomBanner)) }
        )
    }

}
