/*
 * Receives the chosen reminder value, or null when it is turned off.
 */
package ru.garnetix.beauty.business.feature_notification.settings.reviewsAndTipsSetting.entrySmsSettings

interface EntrySmsSettingsCallback {
    fun onSelectedSetting(checkedItem: Int?)
}
