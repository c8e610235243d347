/*
 * Toggles one worker's day for the current month in the table, then updates the header day and the
 * worker's entry in selectedWorkers.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.common.entity.Day
import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleState

internal fun scheduleViewModelProcessTableClick(
    state: ScheduleState,
    workerId: Int,
    day: Day,
): ScheduleState {
    val schedule = state.table
    schedule[workerId]?.let {
        // currentMonth is 1-based but months is 0-based, so month 3 reads months[2], and day 5
        // reads days[4].
        val monthNumber = state.currentMonth - 1
        val dayNumber = day.dayNumber.toInt() - 1

        it.months[monthNumber].days[dayNumber]
            .selected = it.months[monthNumber].days[dayNumber].selected.not()

        it.months[monthNumber].days[dayNumber].updateState()

        // The header day is selected only when this day is selected for every worker
        state.days.months[monthNumber].days[dayNumber].selected =
            schedule.values.map { it.months[monthNumber] }
                .map { it.days[dayNumber] }
                .all { it.selected }
    }

    // A worker who is missing from the table, or who has any unselected day this month, is
    // removed.
    if (schedule[workerId]?.months?.getOrNull(state.currentMonth - 1)?.days?.all { it.selected } != true) {
        state.selectedWorkers.removeIf { it == workerId }
    }
    else {
        state.selectedWorkers.add(workerId)
    }
    return state.copy(
        table = schedule,
    )
}
