/*
 * Animates the removal alert sheet closed, then clears its shown flag.
 */
package ru.garnetix.beauty.business.feature_schedule.worker.composables

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideRemoveAlertSheet(
    removeAlertState: SheetState,
    showRemoveAlert: MutableState<Boolean>
) {
    removeAlertState.hide()
    // Reached only after hide() completes; if the hide is cancelled, this line is skipped and the
    // flag stays true.
    showRemoveAlert.value = false
}
