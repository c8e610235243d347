/*
 * Declares the actions the status fragment forwards to its view model.
 */
package ru.garnetix.beauty.business.feature_services.filter.statuses

interface StatusViewModelInterface {
    fun onReadyClicked()
    fun onOnlineStatusChecked(isChecked: Boolean)
    fun onOfflineStatusChecked(isChecked: Boolean)
}
