/*
 * Dismisses the single accural type sheet, then clears its show flag and the operation dialog
 * flag.
 */
package ru.garnetix.beauty.business.feature_salary.worker.composables

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryState

internal suspend fun hideSingleAccuralTypeSheet(
    accuralSheetState: SheetState,
    state: WorkerSalaryState,
    showSingleAccuralType: MutableState<Boolean>
) {
    // If the coroutine is cancelled while suspended here, the lines below do not run and both
    // flags stay set.
    accuralSheetState.hide()
    showSingleAccuralType.value = false
    state.showOperationDialog = false
}
