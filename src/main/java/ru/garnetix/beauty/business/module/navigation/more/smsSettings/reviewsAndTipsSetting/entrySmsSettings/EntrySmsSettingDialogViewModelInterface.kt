/*
 * Combines argument intake with the adapter's selection callback in one view model contract.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.reviewsAndTipsSetting.entrySmsSettings

import android.os.Bundle

interface EntrySmsSettingDialogViewModelInterface : EntrySmsSettingsCallback {
    fun readArguments(arguments: Bundle?)
}
