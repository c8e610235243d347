/*
 * Contract for a reminder-time settings view model: reading start arguments and handling the
 * on/off toggle.
 */
package ru.garnetix.beauty.business.feature_notification.settings.remindVisitSetting.remindTimeSettings

import android.os.Bundle

interface RemindTimeSettingsViewModelInterface {

    fun onSettingClicked(isChecked: Boolean)
    fun readArguments(arguments: Bundle?)
}
