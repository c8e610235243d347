/*
 * Marks every filter worker selected or unselected in place and stores that same list in a copied
 * filter state.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleState

internal fun processCheckAllWorkers(state: ScheduleState, isChecked: Boolean): ScheduleState {
    var newState = state
    val workers = newState.filterState.workers
    workers.forEach { it.selected = isChecked }
    newState = newState.copy(filterState = newState.filterState.copy(workers = workers))
    return newState
}
