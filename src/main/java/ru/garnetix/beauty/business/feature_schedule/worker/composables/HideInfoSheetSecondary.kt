/*
 * Runs the caller's hide callback first, then suspends until the info sheet's hide animation ends.
 */
package ru.garnetix.beauty.business.feature_schedule.worker.composables

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideInfoSheetSecondary(
    hideInfoBottomSheet: () -> Unit,
    infoBottomSheetState: SheetState
) {
    hideInfoBottomSheet()
    infoBottomSheetState.hide()
}
