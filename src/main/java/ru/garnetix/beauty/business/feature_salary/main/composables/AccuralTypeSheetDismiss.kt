/*
 * Suspending dismiss action for the accrual-type sheet: waits for the sheet to animate hidden,
 * then sets showAccuralType to false; the scope argument is unused.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

internal class AccuralTypeSheetDismiss(
    private val accuralTypeSheetState: SheetState,
    private val showAccuralType: MutableState<Boolean>
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        accuralTypeSheetState.hide()
        showAccuralType.value = false
    }
}
