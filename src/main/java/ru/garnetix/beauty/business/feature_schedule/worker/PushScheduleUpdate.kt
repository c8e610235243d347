/*
 * Merges pushed schedule data into the worker state's months. Each date's entry for this worker is
 * picked from the map and assigned onto the matching days, then work-day totals are recalculated.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import ru.garnetix.beauty.business.common.entity.Schedule
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleState

fun pushScheduleUpdate(
    state: WorkerScheduleState,
    scheduleMap: HashMap<String, HashMap<Int, Schedule?>>
) : WorkerScheduleState {

    val newData = state.monthsData.copy()
    val listDay = mutableListOf<Pair<String, Schedule?>>()

    // A date with no entry for this worker yields a null schedule.
    scheduleMap.forEach { item ->
        listDay.add(Pair(item.key, item.value[newData.workerId]))
    }

    newData.months.flatMap { it.days }.forEach { day ->
        val dataSchedule = listDay.firstOrNull { it.first == day.date }
        // A null entry, or a date missing from the map, leaves that day's schedule unchanged.
        dataSchedule?.second?.let {
            day.schedule = it
        }
    }

    // Runs after all assignments so the totals reflect the merged schedules.
    newData.months.forEach {
        it.recalculateWorkDays()
    }

    return state.copy(monthsData = newData)
}
