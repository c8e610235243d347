/*
 * Sends ForceDurationStep through onIntent, then clears both the local services priority alert
 * flag and the state's showServicesAttention field, in that order.
 */
package ru.garnetix.beauty.business.feature_windows.main.composables

import androidx.compose.runtime.MutableState

import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsIntent
import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsState

internal suspend fun forceDurationStepAndResetServicesAttention(
    onIntent: (FreeSlotsIntent) -> Unit,
    state: FreeSlotsState,
    showServicesPriorityAlert: MutableState<Boolean>,
) {
    onIntent(FreeSlotsIntent.ForceDurationStep)
    // Writing this MutableState recomposes any composable that reads it.
    showServicesPriorityAlert.value = false
    state.showServicesAttention = false
}
