/*
 * Hides a sheet with its animation, then clears the flag that keeps it shown.
 */
package ru.garnetix.beauty.business.feature_schedule.worker.composables

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideBottomSheet(
    bottomSheetState: SheetState,
    showBottomSheet: MutableState<Boolean>
) {
    bottomSheetState.hide()
    // Runs only after hide() returns, so the sheet finishes animating first; if the call is
    // cancelled, the flag stays true.
    showBottomSheet.value = false
}
