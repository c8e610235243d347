/*
 * Toggles one date in the month header row and in each editable worker's row, then rechecks which
 * workers have the whole month selected.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.common.entity.Day
import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleState

internal fun processDayClick(state: ScheduleState, day: Day): ScheduleState {

    fun List<Day>.allSelected() = all { it.selected }
    var newState = state
    val currentDay = day
    val table = newState.table
    // This is read before any flip, so every matching day gets the same new value even if one of
    // them is this day object.
    var selected = currentDay.selected
    val monthNumber = newState.currentMonth - 1
    val dayNumber = currentDay.dayNumber.toInt()
    // Indexing throws if the month is missing; for example, currentMonth 3 reads index 2.
    val days = newState.days.months[monthNumber].days
    days.forEach { if (it.date == currentDay.date) it.selected = !selected }
    table.forEach { (workerId, monthsData) ->
        val workerDays = monthsData.months[monthNumber].days
        workerDays.forEach {
            // Workers without edit permission keep their days, but their full-month status is
            // still rechecked below.
            if (newState.project.canAddEditSchedule() && newState.project.canAddEditScheduleWorker(workerId)) {
                if (currentDay.date == it.date) {
                    it.selected = !selected
                    it.updateState()
                }
            }
        }
        val allSelected = monthsData.months[monthNumber].days.allSelected()
        if (allSelected) newState.selectedWorkers.add(workerId)
        else newState.selectedWorkers.removeIf { it == workerId }
    }
    newState = newState.copy(table = table)
    return newState
}
