/*
 * Sends each settings intent to its matching handler on the view model. Intents that carry data
 * (mode, menu id, banner, badges) have that data unwrapped and passed on, and intents without data
 * are matched directly. Because the function is suspend, it returns only after the chosen handler
 * finishes.
 */
package ru.garnetix.beauty.business.feature_menu.settings

import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsIntent

internal suspend fun SettingsViewModel.processIntent(intent: SettingsIntent) {
    when (intent) {
        is SettingsIntent.InitData -> processInitData(intent.settingsMode)
        is SettingsIntent.OnMenuClick -> processOnMenuClick(intent.menuId)
        is SettingsIntent.OnBannerClick -> processOnBannerClick(intent.banner)
        is SettingsIntent.OnBannerClose -> processOnBannerClose(intent.banner)
        // These intents carry no data, so each is matched as a single instance rather than checked
        // by type with is.
        SettingsIntent.GetBottomSheetBanner -> processGetBottomSheetBanner()
        SettingsIntent.UpdateCustomersNumber -> processUpdateCustomersNumber()
        SettingsIntent.UpdateOnlineEntryStatus -> processUpdateOnlineEntryStatus()
        SettingsIntent.UpdateBanners -> processUpdateBanners()
        SettingsIntent.Refresh -> processRefresh()
        is SettingsIntent.UpdateBadges -> processUpdateBadges(intent.badges)
        SettingsIntent.OnGoToChatClicked -> processOnGoToChatClicked()
        SettingsIntent.OnGoToSupport -> processOnGoToSupport()
        SettingsIntent.SetupControl -> processSetupControl()
        SettingsIntent.SetupSettings -> processSetupSettings()
        SettingsIntent.ResetReviews -> processResetReviews()
    }
}
