/*
 * Receives the picked value, or null when turning off.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.reviewsAndTipsSetting.entrySmsSettings

interface EntrySmsSettingsCallback {
    fun onSelectedSetting(checkedItem: Int?)
}
