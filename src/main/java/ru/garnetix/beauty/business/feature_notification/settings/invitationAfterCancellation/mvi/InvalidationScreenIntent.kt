/*
 * A sealed set of three intents a screen sends its model: one passes an argument Bundle, and two
 * pass integer reminder values.
 */
package ru.garnetix.beauty.business.feature_notification.settings.invitationAfterCancellation.mvi

import android.os.Bundle

sealed class InvalidationScreenIntent {
    data class SetArguments(val arguments: Bundle): InvalidationScreenIntent()
    data class SetGroupReminder(val groupReminder: Int): InvalidationScreenIntent()
    data class SetSimpleReminder(val simpleReminder: Int): InvalidationScreenIntent()
}
