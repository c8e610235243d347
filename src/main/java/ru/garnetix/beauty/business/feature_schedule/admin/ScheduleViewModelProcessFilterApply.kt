/*
 * Turns a schedule state into a copy whose filter is either applied or cleared, for use as a
 * suspend state reducer. The workers-filter flag is always replaced by the constructor value.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleState

internal class ScheduleViewModelProcessFilterApply(
    private val applyFilter: Boolean,
    private val filterWorkers: Boolean
) : suspend (ScheduleState) -> ScheduleState {

    override suspend fun invoke(state: ScheduleState): ScheduleState {
        return state.copy(
            filterState = state.filterState.copy(
                filterApplied = applyFilter,
                categories = state.filterState.categories
                    .apply {
                        // The lists are changed in place inside apply, so the same item objects
                        // held by the previous state are deselected too. Selections are reset only
                        // when the filter is cleared.
                        if (!applyFilter) this.forEach { it.isSelected = false }
                    },
                workers = state.filterState.workers
                    .apply {
                        if (!applyFilter) this.forEach { it.selected = false }
                    },
                workersFilter = filterWorkers
            )
        )
    }
}
