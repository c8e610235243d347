/*
 * Holds the notification settings screen state: the SMS notification type list, the SMS settings
 * data and the recording parameters. Each is nullable, mutable and starts as null.
 */
package ru.garnetix.beauty.business.feature_notification.settings.settings

import ru.garnetix.beauty.business.common.data.network.entity.SmsListTypeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse

data class StateNotificationSettings(
    var smsListType: List<SmsListTypeResponse.NotificationType>? = null,
    var smsSettings: SmsSettingsResponse.SmsSettingsData? = null,
    var recordingParams: RecordingSettingsResponse.RecordingSettingsData? = null,
)
