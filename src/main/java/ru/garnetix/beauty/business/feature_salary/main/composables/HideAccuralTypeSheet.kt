/*
 * Suspends while the accrual type sheet hides, then clears the flag that shows it.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

internal suspend fun hideAccuralTypeSheet(
    accuralTypeSheetState: SheetState,
    showAccuralType: MutableState<Boolean>
) {
    accuralTypeSheetState.hide()
    showAccuralType.value = false
}
