/*
 * Closes the operation types filter sheet by awaiting its hide animation, then clearing its shown
 * flag, then sending an OnChangeOperationTypes intent with the operation types already in state.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryIntent
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideTypesFilterSheet(
    typesFilterState: SheetState,
    onIntent: (SalaryIntent) -> Unit,
    state: SalaryState,
    showTypesFilter: MutableState<Boolean>,
) {
    typesFilterState.hide()
    showTypesFilter.value = false
    onIntent(SalaryIntent.OnChangeOperationTypes(state.operationTypes))
}
