/*
 * Hides the accrual item sheet, then clears the caller's single-item flag and the scheme operation
 * item dialog flag in SalaryState.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

/**
 * Скрывает нижний лист начисления и сбрасывает связанные состояния.
 */
internal suspend fun hideAccuralItemSheet(
    accuralItemSheetState: SheetState,
    state: SalaryState,
    showSingleItemAccuralType: MutableState<Boolean>
) {
    accuralItemSheetState.hide()
    // This runs only after hide() returns, once the sheet is hidden, so a cancelled hide leaves
    // both flags set.
    showSingleItemAccuralType.value = false
    state.showSchemeOperationItemDialog = false
}
