/*
 * Adds argument intake to the selection callback, so one object can serve the dialog and the
 * adapter.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.reviewsAndTipsSetting.entryPeriodicitySetting

import android.os.Bundle

interface EntryPeriodicitySettingDialogViewModelInterface : EntryPeriodicitySettingCallback {
    fun readArguments(arguments: Bundle?)
}
