/*
 * Copies fetched schedules, keyed by date string and then worker id, onto the matching days of
 * each worker in the table. It refreshes each updated day's state and recounts work days per
 * month, mutating the table objects in place.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.common.entity.Schedule
import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleState

internal fun pushSchedule(
    state: ScheduleState,
    scheduleMap: HashMap<String, HashMap<Int, Schedule?>>,
): ScheduleState {
    val table = state.table

    // Обновляем таблицу данными
    table.forEach { (workerId, workSchedule) ->
        val schedulePairs = scheduleMap.map { (date, workerSchedules) ->
            date to workerSchedules[workerId]
        }

        // Используем flatMap для объединения дней из всех месяцев в один список
        val allDays = workSchedule.months.flatMap { month -> month.days }

        // Days with no matching date, or with a null entry for this worker, keep their previous
        // schedule.
        allDays.forEach { day ->
            schedulePairs.firstOrNull { it.first == day.date }?.second?.let { schedule ->
                day.schedule = schedule
                day.updateState()
            }
        }

        workSchedule.months.forEach { it.recalculateWorkDays() }
    }

    return state.copy(table = table)
}
