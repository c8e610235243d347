/*
 * Immutable-by-copy state for the birthday settings screen, holding SMS settings, record settings
 * and notification type, all defaulting to null.
 */
package ru.garnetix.beauty.business.feature_notification.settings.birthday.mvi

import ru.garnetix.beauty.business.common.data.network.entity.SmsListTypeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse

/**
 * recordParams and smsListType are var, so they can be reassigned in place, while smsSettings
 * changes only through copy.
 */
data class BirthdayScreenState(
    val smsSettings: SmsSettingsResponse.SmsSettingsData? = null,
    var recordParams: RecordingSettingsResponse.RecordingSettingsData? = null,
    var smsListType: SmsListTypeResponse.NotificationType? = null,
)
