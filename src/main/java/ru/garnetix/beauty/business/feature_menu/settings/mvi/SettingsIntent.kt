/*
 * Intents the settings screen can send. Objects with no data signal a plain action, such as
 * refreshing, resetting reviews or opening support or chat. Data classes also carry a payload:
 * badges, a menu id, a banner or a settings mode.
 */
package ru.garnetix.beauty.business.feature_menu.settings.mvi

import ru.garnetix.beauty.business.common.entity.Badges
import ru.garnetix.beauty.business.feature_menu.settings.SettingsFragment

/**
 * Settings Intent.
 * Describes user`s intents
 */
sealed class SettingsIntent {

    object UpdateBanners : SettingsIntent()
    object UpdateCustomersNumber : SettingsIntent()
    data class UpdateBadges(val badges: Badges) : SettingsIntent()
    object UpdateOnlineEntryStatus : SettingsIntent()
    object Refresh : SettingsIntent()
    object ResetReviews: SettingsIntent()
    object OnGoToSupport : SettingsIntent()
    object OnGoToChatClicked : SettingsIntent()
    object SetupControl : SettingsIntent()
    object SetupSettings : SettingsIntent()
    data class OnMenuClick(val menuId: Int) : SettingsIntent()
    /**
     * OnBannerClick and OnBannerClose carry the whole BannerUi, not only its id.
     */
    data class OnBannerClick(val banner: BannerUi) : SettingsIntent()
    data class OnBannerClose(val banner: BannerUi) : SettingsIntent()
    /**
     * The settings mode is nullable, so InitData can be sent without a chosen mode.
     */
    data class InitData(val settingsMode: SettingsFragment.Companion.SettingsMode?) : SettingsIntent()
    object GetBottomSheetBanner : SettingsIntent()
}
