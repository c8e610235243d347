/*
 * Records whether the filter is applied and whether it came from the workers tab; cancelling
 * clears every category selection but leaves worker selections unchanged.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleState

internal fun processFilterApply(state: ScheduleState, apply: Boolean, isWorkers: Boolean): ScheduleState {
    var newState = state
    val workers = newState.filterState.workers
    if (!apply) {
        // workers keep their selection; only the flag is read
        newState.filterState.workers.forEach { it.selected }
    }
    val categories = newState.filterState.categories
    if (!apply) {
        // The categories are reset in place, so the list passed on below already holds the cleared
        // flags.
        newState.filterState.categories.forEach { it.isSelected = false }
    }
    newState = newState.copy(
        filterState = newState.filterState.copy(
            filterApplied = apply,
            workers = workers,
            categories = categories,
            workersFilter = isWorkers
        )
    )
    return newState
}
