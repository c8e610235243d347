/*
 * Receives the chosen monthly limit, or null for the "no limit" row.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.reviewsAndTipsSetting.entryPeriodicitySetting

interface EntryPeriodicitySettingCallback {
    fun onSelectedSetting(checkedItem: Float?)
}
