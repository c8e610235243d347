/*
 * Declares the user actions that the online settings screen forwards to its view model.
 */
package ru.garnetix.beauty.business.feature_worker

interface OnlineSettingsViewModelInterface {

    fun onOnlineBookClicked()

    fun onSaveClicked()

    fun onOptimalTimeClicked()

    fun onFixedTimeClicked()

    fun onMinTimeClicked()

    fun onMinTimeSelected(itemId: Int)

}
