/*
 * Reducer with the same steps as FilterApplyStateUpdate, clearing categories before workers. It
 * copies applyFilter and withWorkers into the filter state, deselects all items when applyFilter
 * is false, and requests a reload before returning.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal class FilterClearStateUpdate(
    private val applyFilter: Boolean,
    private val withWorkers: Boolean,
    private val viewModel: SalaryViewModel,
) : suspend (SalaryState) -> SalaryState {
    override suspend fun invoke(previousState: SalaryState): SalaryState {
        val filterState = previousState.filterState
        // The lists are shared with the previous state, so clearing flags changes those objects as
        // well.
        val categories = previousState.filterState.categories
            .also { categories ->
                if (!applyFilter) {
                    categories.forEach { category ->
                        category.isSelected = false
                    }
                }
            }
        val workers = previousState.filterState.workers
            .also { workers ->
                if (!applyFilter) {
                    workers.forEach { worker ->
                        worker.selected = false
                    }
                }
            }
        // Example: applyFilter false and withWorkers true gives filterApplied false, every item
        // deselected and workersFilter true.
        val state = previousState.copy(
            filterState = filterState.copy(
                filterApplied = applyFilter,
                workers = workers,
                categories = categories,
                workersFilter = withWorkers
            )
        )
        // The previous state's filter is marked as well before reloading
        previousState.filterState.filterApplied = applyFilter
        viewModel.processLoadOperations()
        return state
    }
}
