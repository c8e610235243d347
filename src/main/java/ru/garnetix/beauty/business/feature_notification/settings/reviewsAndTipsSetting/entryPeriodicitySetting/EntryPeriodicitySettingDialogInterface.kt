/*
 * Contract for the view model: it takes the dialog's arguments and receives row selections.
 */
package ru.garnetix.beauty.business.feature_notification.settings.reviewsAndTipsSetting.entryPeriodicitySetting

import android.os.Bundle

interface EntryPeriodicitySettingDialogInterface : EntryPeriodicitySettingCallback {

    fun readArguments(arguments: Bundle?)
}
