/*
 * Hides the accrual sheet, then clears the caller's single-type flag and the operation dialog flag
 * on SalaryState.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

/**
 * Скрывает лист начисления и сбрасывает связанные состояния.
 */
internal suspend fun hideAccuralSheet(
    accuralSheetState: SheetState,
    state: SalaryState,
    showSingleAccuralType: MutableState<Boolean>
) {
    accuralSheetState.hide()
    showSingleAccuralType.value = false
    // The passed state object is changed in place, and nothing is returned.
    state.showOperationDialog = false
}
