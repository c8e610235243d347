/*
 * Hides the info sheet, then runs the caller's callback once hiding has completed.
 */
package ru.garnetix.beauty.business.feature_schedule.admin.composables

import androidx.compose.material3.SheetState

private suspend fun hideInfoSheet(
    infoBottomSheetState: SheetState,
    hideInfoBottomSheet: () -> Unit
) {
    infoBottomSheetState.hide()
    hideInfoBottomSheet()
}
