/*
 * Declares how the view model receives launch arguments and reports a toggled notification switch.
 */
package ru.garnetix.beauty.business.feature_notification.settings.notificationEntrySetting

import android.os.Bundle

interface NotificationEntrySettingViewModelInterface {
    fun readArguments(arguments: Bundle?)
    fun onSettingClicked(isChecked: Boolean, settingType: String)
}
