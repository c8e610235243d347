/*
 * Dismisses the scheme type sheet, then resets its local show flag and the scheme operation dialog
 * flag in state.
 */
package ru.garnetix.beauty.business.feature_salary.worker.composables

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryState

internal suspend fun hideSchemeTypeSheet(
    schemeTypeSheetState: SheetState,
    state: WorkerSalaryState,
    showSchemeType: MutableState<Boolean>
) {
    // Suspends until the hide animation finishes, so the flags clear only afterwards.
    schemeTypeSheetState.hide()
    showSchemeType.value = false
    state.showSchemeOperationDialog = false
}
