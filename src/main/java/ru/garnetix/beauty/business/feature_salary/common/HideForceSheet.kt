/*
 * Hides the given sheet, suspending until hide finishes, and only then clears showForceDialog; it
 * must be called from a coroutine.
 */
package ru.garnetix.beauty.business.feature_salary.common

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideForceSheet(
    forceSheetState: SheetState,
    showForceDialog: MutableState<Boolean>,
) {
    forceSheetState.hide()
    showForceDialog.value = false
}
