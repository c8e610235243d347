/*
 * Closes the accrual sheet, then clears its local visibility flag and the operation-dialog flag in
 * SalaryState; an instance fits launch as its block.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal class AccuralSheetDismiss(
    private val accuralSheetState: SheetState,
    private val state: SalaryState,
    private val showSingleAccuralType: MutableState<Boolean>
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The flags are cleared only after hide returns, so they stay true for the whole slide-out
        // animation.
        accuralSheetState.hide()
        showSingleAccuralType.value = false
        state.setShowOperationDialog(false)
    }
}
