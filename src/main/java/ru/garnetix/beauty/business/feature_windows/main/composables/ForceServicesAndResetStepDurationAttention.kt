/*
 * Sends ForceServices through onIntent, then clears both the local step-duration priority alert
 * flag and the state's showStepDurationAttention field, in that order.
 */
package ru.garnetix.beauty.business.feature_windows.main.composables

import androidx.compose.runtime.MutableState

import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsIntent
import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsState

internal suspend fun forceServicesAndResetStepDurationAttention(
    onIntent: (FreeSlotsIntent) -> Unit,
    state: FreeSlotsState,
    showStepDurationPriorityAlert: MutableState<Boolean>,
) {
    onIntent(FreeSlotsIntent.ForceServices)
    // Writing this MutableState recomposes any composable that reads it.
    showStepDurationPriorityAlert.value = false
    state.showStepDurationAttention = false
}
