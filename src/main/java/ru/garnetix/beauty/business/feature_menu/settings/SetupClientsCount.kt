/*
 * Pushes a clients count into view state through updateState and withClientsCount.
 */
package ru.garnetix.beauty.business.feature_menu.settings

internal suspend fun SettingsViewModel.setupClientsCount(clientsCount: Int) {
    updateState {withClientsCount(clientsCount) }
}
