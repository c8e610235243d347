/*
 * Contract for a repeat-visit settings view model: reading start arguments, toggling the setting,
 * and applying updated settings, send hour and agreement flag.
 */
package ru.garnetix.beauty.business.feature_notification.settings.repeatVisitSetting

import android.os.Bundle

import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse

interface RepeatVisitSettingViewModelInterface {
    fun onSettingClicked(isChecked: Boolean)
    fun readArguments(arguments: Bundle?)
    fun onUpdateSmsSettings(smsSettings: SmsSettingsResponse.SmsSettingsData)
    fun onUpdateSmsSettingsHour(alertHour: Int)
    fun changeAgreement(value: Boolean)
}
