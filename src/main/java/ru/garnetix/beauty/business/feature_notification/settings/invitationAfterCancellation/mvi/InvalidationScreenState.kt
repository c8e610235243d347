/*
 * Screen state holding SMS settings, recording settings and a notification type, each null until
 * set.
 */
package ru.garnetix.beauty.business.feature_notification.settings.invitationAfterCancellation.mvi

import ru.garnetix.beauty.business.common.data.network.entity.SmsListTypeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse

/**
 * Two fields are var, so they can change in place, while smsSettings changes only through copy().
 */
data class InvalidationScreenState(
    val smsSettings: SmsSettingsResponse.SmsSettingsData? = null,
    var recordParams: RecordingSettingsResponse.RecordingSettingsData? = null,
    var smsListType: SmsListTypeResponse.NotificationType? = null,
)
