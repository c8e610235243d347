/*
 * Applies the clients-count reducer to the settings view model's state.
 */
package ru.garnetix.beauty.business.feature_menu.settings

suspend fun updateCustomersNumber(viewModel: SettingsViewModel, clientsCount: Int) {
    viewModel.updateState { customersCountStateUpdate(clientsCount)(it) }
}
