/*
 * Declares the calls a reviews-and-tips screen makes on its view model: passing the start Bundle,
 * toggling the new-clients-only switch, and supplying refreshed SMS settings and recording
 * parameters.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.reviewsAndTipsSetting

import android.os.Bundle
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse

interface ReviewsAndTipsSettingViewModelInterface {
    fun readArguments(arguments: Bundle?)

    fun onSettingClicked(isChecked: Boolean)

    fun onUpdateSmsSettings(
        smsSettings: SmsSettingsResponse.SmsSettingsData?,
        records: RecordingSettingsResponse.RecordingSettingsData?,
    )
}
