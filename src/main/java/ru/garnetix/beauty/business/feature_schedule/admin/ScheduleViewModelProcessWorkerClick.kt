/*
 * Toggles one worker's selection of all current-month days, keeps the selected-workers list in
 * step, then recomputes which calendar days every worker has selected. Days are mutated in place,
 * and the returned copy shares the same table.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleState

internal fun processWorkerClick(
    state: ScheduleState,
    workerId: Int,
): ScheduleState {
    val table = state.table
    val selectedUser = workerId
    // Used as a zero-based month index, so currentMonth 1 reads months[0].
    val selectedMonth = state.currentMonth - 1

    table[selectedUser]?.let { workSchedule ->
        val selectedObsolete = workSchedule.allMonthSelected(
            month = selectedMonth,
        )

        // Выбираем в состоянии работника
        workSchedule.months[selectedMonth].days.let { days ->
            days.forEach { day ->
                if (day.currentMonth) {
                    // If the month was already fully selected, every day is deselected; a partial
                    // selection becomes full.
                    day.selected = !selectedObsolete
                    day.updateState()
                }
            }
        }

        if (selectedObsolete) {
            state.selectedWorkers.removeIf { it == selectedUser }
        } else {
            state.selectedWorkers.add(selectedUser)
        }

        // Выбираем в календаре работника
        state.days.months[selectedMonth].days.forEach { clearSelectedDay ->
            val list = table.values
                .map { schedule -> schedule.months[selectedMonth].days[clearSelectedDay.dayNumber.toInt() - 1] }
            // A calendar day is marked only when every worker in the table has that day selected.
            clearSelectedDay.selected = list.all { it.selected }
        }
    }

    return state.copy(
        table = table,
        showSnackBar = false,
        message = null,
    )
}
