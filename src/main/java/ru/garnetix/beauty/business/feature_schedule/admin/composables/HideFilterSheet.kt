/*
 * Hides the filter sheet; the flag is cleared only after the suspending hide call returns.
 */
package ru.garnetix.beauty.business.feature_schedule.admin.composables

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

private suspend fun hideFilterSheet(
    filterState: SheetState,
    showFilter: MutableState<Boolean>
) {
    filterState.hide()
    showFilter.value = false
}
