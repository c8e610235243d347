/*
 * Sealed set of actions for the birthday settings screen; each subclass carries exactly one value,
 * so a when over this type can be exhaustive.
 */
package ru.garnetix.beauty.business.feature_notification.settings.birthday.mvi

import android.os.Bundle

sealed class BirthdayScreenIntent {

    data class SetArguments(val arguments: Bundle) : BirthdayScreenIntent()

    data class ChangeStatus(val status: Boolean) : BirthdayScreenIntent()

    data class SetDayBefore(val id: Int) : BirthdayScreenIntent()

    data class OnUpdateSmsSettingsHour(val alertHour: Int) : BirthdayScreenIntent()

}
