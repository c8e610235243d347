/*
 * Operations the SMS settings view model offers for updating, saving and snapshotting the working
 * settings.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.settings

import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse

interface SmsSettingsViewModelInterface {

    fun getRecordingParams()
    fun onUpdateStatus(smsSettingsData: SmsSettingsResponse.SmsSettingsData)
    fun saveSettings()
    fun initData()

}
