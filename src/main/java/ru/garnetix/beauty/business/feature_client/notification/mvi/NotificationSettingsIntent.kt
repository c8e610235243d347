/*
 * Defines the closed set of intents for notification settings: one that starts from a Client, six
 * that each carry a single Boolean, and a save request holding a callback.
 */
package ru.garnetix.beauty.business.feature_client.notification.mvi

import ru.garnetix.beauty.business.common.entity.Client

sealed class NotificationSettingsIntent {
    data class InitData(val data: Client) : NotificationSettingsIntent()
    data class ChangeNotificationAppointment(val value: Boolean) : NotificationSettingsIntent()
    data class ChangeRemindAppointment(val value: Boolean) : NotificationSettingsIntent()
    data class ChangeRepeatVisitAppointment(val value: Boolean) : NotificationSettingsIntent()
    data class ChangeAskReviewAppointment(val value: Boolean) : NotificationSettingsIntent()
    data class ChangeCancelledVisit(val value: Boolean) : NotificationSettingsIntent()
    data class ChangeBirthdayGreetings(val value: Boolean) : NotificationSettingsIntent()

    /**
     * Save carries a no-argument callback instead of data, so when it runs is decided by whatever
     * handles this intent.
     */
    data class Save(val success: () -> Unit) : NotificationSettingsIntent()
}
