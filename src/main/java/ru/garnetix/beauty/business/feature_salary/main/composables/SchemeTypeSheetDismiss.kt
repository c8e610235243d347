/*
 * Closes the scheme-type sheet, then resets its local flag, turns off the scheme-operation dialog
 * in SalaryState and sets the employee scheme sum back to null.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal class SchemeTypeSheetDismiss(
    private val schemeTypeSheetState: SheetState,
    private val state: SalaryState,
    private val showSchemeType: MutableState<Boolean>
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If hide is cancelled, none of the three resets below run.
        schemeTypeSheetState.hide()
        showSchemeType.value = false
        state.setShowSchemeOperationDialog(false)
        state.setEmployeeSchemeSum(null)
    }
}
