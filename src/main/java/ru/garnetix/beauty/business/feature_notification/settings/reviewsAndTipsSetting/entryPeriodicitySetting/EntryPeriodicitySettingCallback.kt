/*
 * Receives the value picked in the list, or null for none.
 */
package ru.garnetix.beauty.business.feature_notification.settings.reviewsAndTipsSetting.entryPeriodicitySetting

interface EntryPeriodicitySettingCallback {

    fun onSelectedSetting(checkedItem: Float?)
}
