/*
 * Runs the caller's hide callback, then animates the info sheet closed.
 */
package ru.garnetix.beauty.business.feature_schedule.worker.composables

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideInfoSheetPrimary(
    hideInfoBottomSheet: () -> Unit,
    infoBottomSheetState: SheetState
) {
    // The callback fires before the suspending hide() and runs even if hiding is later cancelled.
    hideInfoBottomSheet()
    infoBottomSheetState.hide()
}
