/*
 * Waits for the remove-alert sheet to hide, then clears its show flag; if hide is cancelled, it
 * stays set.
 */
package ru.garnetix.beauty.business.feature_schedule.admin.composables

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

private suspend fun hideRemoveAlertSheet(
    removeAlertState: SheetState,
    showRemoveAlert: MutableState<Boolean>
) {
    removeAlertState.hide()
    showRemoveAlert.value = false
}
