/*
 * Toggles select-all for the current month by flipping the header days and every worker's days in
 * the table, then syncs the selected-worker ids to match.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleState

// Selects every day of the current month, or clears the selection when all days are already selected
internal fun processAllClick(state: ScheduleState): ScheduleState {
    var newState = state.copy()
    val numberOfMonth = newState.currentMonth - 1
    val allDays = newState.table.flatMap { it.value.months.getOrNull(numberOfMonth)?.days ?: arrayListOf() }
    // True when no table day in the month is unselected, which includes an empty table; in that
    // case everything is cleared, otherwise everything is selected.
    val anySelected = !allDays.any { it.selected.not() }
    val month = newState.days.months.getOrNull(numberOfMonth)
    val curMonthDays = month?.days ?: arrayListOf()
    curMonthDays.forEach {
        it.selected = anySelected.not()
        it.updateState()
    }
    if (anySelected) newState.selectedWorkers.clear()
    else newState.selectedWorkers.addAll(newState.filterState.workers.map { it.id })
    val changedDays = newState.table.flatMap { it.value.months.getOrNull(numberOfMonth)?.days ?: arrayListOf() }
    changedDays.forEach {
        it.selected = anySelected.not()
        it.updateState()
    }
    return newState
}
