/*
 * Animates the date filter bottom sheet closed, suspending until the hide finishes, and only then
 * clears the flag that keeps it shown.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideDateFilterSheet(
    dateFilterState: SheetState,
    showDateFilter: MutableState<Boolean>,
) {
    dateFilterState.hide()
    showDateFilter.value = false
}
