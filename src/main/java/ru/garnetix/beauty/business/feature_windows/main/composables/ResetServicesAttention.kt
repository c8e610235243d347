/*
 * Clears the local services priority alert flag and the state's showServicesAttention field
 * without sending any intent.
 */
package ru.garnetix.beauty.business.feature_windows.main.composables

import androidx.compose.runtime.MutableState

import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsState

internal suspend fun resetServicesAttention(
    state: FreeSlotsState,
    showServicesPriorityAlert: MutableState<Boolean>,
) {
    showServicesPriorityAlert.value = false
    state.showServicesAttention = false
}
