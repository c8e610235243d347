/*
 * Sets every filter category's selection flag to checkAll and returns a state copy that holds the
 * same category list.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.common.compose.worker_filter.FilterState
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal class CheckAllStateUpdate (private val checkAll: Boolean) : suspend (SalaryState) -> SalaryState {
    override suspend fun invoke(state: SalaryState): SalaryState {
        val filterState: FilterState = state.filterState
        val list = state.filterState.categories
        // The category objects are changed in place, so the previous state's list shows the same
        // flags afterward.
        for (category in list) {
            category.isSelected = checkAll
        }
        return state.copy(filterState = filterState.copy(categories = list))
    }
}
