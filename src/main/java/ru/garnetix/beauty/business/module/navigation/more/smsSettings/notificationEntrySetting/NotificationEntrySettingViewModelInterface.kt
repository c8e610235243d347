/*
 * Operations the fragment calls on its view model: passing arguments and reporting switch toggles.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.notificationEntrySetting

import android.os.Bundle

interface NotificationEntrySettingViewModelInterface {

    fun readArguments(arguments: Bundle?)
    fun onSettingClicked(isChecked: Boolean, settingType: String)
}
