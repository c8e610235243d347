/*
 * Closes the interval sheet by clearing its visibility flag first, then suspending while the sheet
 * state animates hidden.
 */
package ru.garnetix.beauty.business.feature_windows.time.composables

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideIntervalSheet(
    intervalSheetState: SheetState,
    showIntervalSheet: MutableState<Boolean>,
) {
    showIntervalSheet.value = false
    intervalSheetState.hide()
}
