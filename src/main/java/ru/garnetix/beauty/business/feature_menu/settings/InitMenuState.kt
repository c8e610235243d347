/*
 * Builds the settings screen state for a given mode. It picks the menu factory that matches the
 * mode and copies the view model's current menu item list into the state, leaving other fields
 * unchanged.
 */
package ru.garnetix.beauty.business.feature_menu.settings

import ru.garnetix.beauty.business.feature_menu.settings.SettingsFragment.Companion.SettingsMode
import ru.garnetix.beauty.business.feature_menu.settings.mvi.MenuFactory
import ru.garnetix.beauty.business.feature_menu.settings.mvi.SettingsState

internal fun initMenuState(
    state: SettingsState,
    settingsMode: SettingsMode?,
    model: SettingsViewModel
): SettingsState {
    // A null mode, or any mode without its own branch, falls to NO_FACTORY.
    return state.copy(
        menuFactory = when (settingsMode) {
            SettingsMode.CONTROL -> MenuFactory.CONTROL
            SettingsMode.SETTINGS -> MenuFactory.SETTINGS
            SettingsMode.PROMOTION -> MenuFactory.PROMOTION
            else -> MenuFactory.NO_FACTORY
        },
        menuItemsList = model.menuItemsList,
    )
}
