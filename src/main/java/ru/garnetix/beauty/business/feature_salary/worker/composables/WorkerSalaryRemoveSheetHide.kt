/*
 * Awaits hiding the remove sheet first, then sets showRemove to false, in that order.
 */
package ru.garnetix.beauty.business.feature_salary.worker.composables

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

internal suspend fun hideRemoveSheet(
    removeSheetState: SheetState,
    showRemove: MutableState<Boolean>
) {
    removeSheetState.hide()
    showRemove.value = false
}
