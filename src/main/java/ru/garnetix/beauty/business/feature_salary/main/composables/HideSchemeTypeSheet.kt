/*
 * Hides the scheme type sheet, then resets the caller's flag and the scheme operation dialog flag
 * in SalaryState.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal suspend fun hideSchemeTypeSheet(
    schemeTypeSheetState: SheetState,
    state: SalaryState,
    showSchemeType: MutableState<Boolean>
) {
    schemeTypeSheetState.hide()
    showSchemeType.value = false
    // The state flag is reset last, after the sheet is already hidden.
    state.showSchemeOperationDialog = false
}
