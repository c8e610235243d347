/*
 * Closes the single-item accrual sheet and then turns off the matching item dialog in SalaryState;
 * an instance can be passed straight to launch as its block.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal class AccuralItemSheetDismiss(
    private val accuralItemSheetState: SheetState,
    private val state: SalaryState,
    private val showSingleItemAccuralType: MutableState<Boolean>,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // hide suspends until the slide-out ends; if it is cancelled it throws, so neither flag
        // below is reset.
        accuralItemSheetState.hide()
        showSingleItemAccuralType.value = false
        state.setShowSchemeOperationItemDialog(false)
    }
}
