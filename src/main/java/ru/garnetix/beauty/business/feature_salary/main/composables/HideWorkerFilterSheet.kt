/*
 * Suspends until the worker filter sheet has finished hiding, then clears showWorkerFilter so the
 * sheet leaves the UI only once hidden.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideWorkerFilterSheet(
    workerFilterState: SheetState,
    showWorkerFilter: MutableState<Boolean>
) {
    workerFilterState.hide()
    showWorkerFilter.value = false
}
