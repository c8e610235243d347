/*
 * Hides the filter sheet and, once hide() returns, sets its visibility flag to false.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

internal suspend fun hideFilterSheet(
    filterSheetState: SheetState,
    showFilterSheet: MutableState<Boolean>
) {
    filterSheetState.hide()
    showFilterSheet.value = false
}
