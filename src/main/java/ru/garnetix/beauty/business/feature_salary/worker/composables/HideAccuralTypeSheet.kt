/*
 * Animates the accural type bottom sheet closed, then resets the flag that asks for it to be
 * shown.
 */
package ru.garnetix.beauty.business.feature_salary.worker.composables

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

internal suspend fun hideAccuralTypeSheet(
    accuralTypeSheetState: SheetState,
    showAccuralType: MutableState<Boolean>
) {
    accuralTypeSheetState.hide()
    showAccuralType.value = false
}
