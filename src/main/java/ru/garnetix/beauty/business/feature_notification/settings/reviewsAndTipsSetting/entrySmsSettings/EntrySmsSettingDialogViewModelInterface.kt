/*
 * Adds argument passing to the selection callback, so one view model serves both the dialog and
 * the adapter.
 */
package ru.garnetix.beauty.business.feature_notification.settings.reviewsAndTipsSetting.entrySmsSettings

import android.os.Bundle

interface EntrySmsSettingDialogViewModelInterface : EntrySmsSettingsCallback {
    fun readArguments(arguments: Bundle?)
}
