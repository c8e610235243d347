/*
 * User actions that the online-settings screen forwards to its view model, from toggles to saving.
 */
package ru.garnetix.beauty.business.module.navigation.more.workers

interface OnlineSettingsViewModelInterface {
    fun onOnlineBookClicked()

    fun onSaveClicked()

    fun onOptimalTimeClicked()

    fun onFixedTimeClicked()

    fun onMinTimeClicked()

    fun onMinTimeSelected(itemId: Int)
}
