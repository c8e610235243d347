/*
 * Hides the step duration attention by setting both the Compose alert flag and the matching flag
 * on the free slots state to false.
 */
package ru.garnetix.beauty.business.feature_windows.main.composables

import androidx.compose.runtime.MutableState
import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsState

internal fun resetStepDurationAttention(
    state: FreeSlotsState,
    showStepDurationPriorityAlert: MutableState<Boolean>
) {
    showStepDurationPriorityAlert.value = false
    state.showStepDurationAttention = false
}
