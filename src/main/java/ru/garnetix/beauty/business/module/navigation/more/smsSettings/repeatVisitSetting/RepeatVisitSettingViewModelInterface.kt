/*
 * Declares the calls a repeat-visit settings view model answers: start arguments, the on/off
 * toggle, updated settings and a chosen alert hour.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.repeatVisitSetting

import android.os.Bundle
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse

interface RepeatVisitSettingViewModelInterface {
    fun readArguments(arguments: Bundle?)
    fun onSettingClicked(isChecked: Boolean)
    fun onUpdateSmsSettings(smsSettings: SmsSettingsResponse.SmsSettingsData?)
    fun onUpdateSmsSettingsHour(alertHour: Int)
}
