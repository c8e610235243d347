/*
 * Operations the settings screen calls on its view model: snapshot, replace and save settings,
 * plus a recording-parameters call.
 */
package ru.garnetix.beauty.business.feature_notification.settings.settings

import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse

interface SmsSettingsViewModelInterface {

    fun initData()

    fun onUpdateStatus(smsSettingsData: SmsSettingsResponse.SmsSettingsData)

    fun saveSettings()

    fun getRecordingParams()
}
