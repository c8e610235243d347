/*
 * Awaits the info sheet hiding, then invokes the supplied callback to finish closing.
 */
package ru.garnetix.beauty.business.feature_schedule.admin.composables

import androidx.compose.material3.SheetState

private suspend fun hideInfoSheetAlt(
    infoBottomSheetState: SheetState,
    hideInfoBottomSheet: () -> Unit
) {
    infoBottomSheetState.hide()
    hideInfoBottomSheet()
}
