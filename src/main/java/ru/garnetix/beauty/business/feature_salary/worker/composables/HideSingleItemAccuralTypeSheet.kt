/*
 * Dismisses the single item accural type sheet, then clears its show flag and the item dialog
 * flag.
 */
package ru.garnetix.beauty.business.feature_salary.worker.composables

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryState

internal suspend fun hideSingleItemAccuralTypeSheet(
    accuralItemSheetState: SheetState,
    state: WorkerSalaryState,
    showSingleItemAccuralType: MutableState<Boolean>
) {
    // The flags change only after this hide animation completes.
    accuralItemSheetState.hide()
    showSingleItemAccuralType.value = false
    state.showSchemeOperationItemDialog = false
}
