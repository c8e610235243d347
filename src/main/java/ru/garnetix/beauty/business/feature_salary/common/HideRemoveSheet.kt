/*
 * Suspends until the remove sheet's hide animation completes, and only then clears its visibility
 * flag.
 */
package ru.garnetix.beauty.business.feature_salary.common

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

internal suspend fun hideRemoveSheet(
    removeSheetState: SheetState,
    showRemove: MutableState<Boolean>
) {
    removeSheetState.hide()
    showRemove.value = false
}
