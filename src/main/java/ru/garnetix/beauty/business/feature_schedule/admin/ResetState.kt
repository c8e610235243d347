/*
 * Clears every selection: each worker's MonthsData resets through resetSelection, the days of the
 * shared calendar's current month are deselected, and selectedWorkers is emptied in place.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleState

internal fun resetState(
    state: ScheduleState,
    cancelOnlyUpdates: Boolean
): ScheduleState {
    state.table.values.forEach { months ->
        months.resetSelection(cancelOnlyUpdates)
    }
    // currentMonth is 1-based here, so month 1 reads index 0; if the calendar has not been built,
    // this throws.
    val days = state.days
        .months[state.currentMonth - 1]
        .days
    days.forEach {
        it.selected = false
        it.updateState()
    }
    state.selectedWorkers.clear()
    return state.copy(
        table = state.table,
        daysBeforeLastWorkingDay = GlobalScope.daysBeforeLastWorkingDay()
    )
}
