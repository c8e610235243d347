/*
 * Merges a fetched schedule response into the admin schedule state and returns an updated copy. It
 * marks the month as loaded and flags the selected workers. When no calendar exists or the year
 * changes, it rebuilds the calendar and the per-worker tables. It then sets each response entry on
 * the matching day. Collections from the old state are changed in place rather than copied.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.common.compose.worker_filter.FilterState
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerScheduleResponse
import ru.garnetix.beauty.business.common.entity.Schedule
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleState
import ru.garnetix.beauty.business.feature_schedule.worker.MonthsData

internal fun applyLoadedSchedule(
    state: ScheduleState,
    selectWorkers: List<Worker>,
    currentMonth: Int,
    currentYear: Int,
    monthKey: String,
    response: WorkerScheduleResponse
): ScheduleState {
    // This is the same set as state.loadedMonths, so the rebuild step below also clears this key,
    // and it is added again there.
    val updatedMonths = state.loadedMonths
    updatedMonths.add(monthKey)
    val workers = selectWorkers.isNotEmpty()
    val filteredByWorkers = selectWorkers.isNotEmpty()

    // also returns each worker unchanged, so selected is set on the shared GlobalScope worker
    // objects themselves.
    val workersMapSelected = GlobalScope.workers.map { worker -> worker.also {
        worker.selected = selectWorkers.any { selectedWorker-> worker.id == selectedWorker.id }
    } }

    val workingCategoryIds = GlobalScope.workers.map { it.category!! }.distinct()

    val filterState =  FilterState(
        filterApplied = filteredByWorkers,
        workers = workersMapSelected.toMutableList(),
        categories = workingCategoryIds.toMutableList(),
    )

    val rawWorkerId = state.days

    rawWorkerId.apply {
        // Calendar not built yet or another year requested: rebuild it and drop cached data
        if (months.isEmpty() || currentYear != state.currentYear) {
            year = currentYear
            months.clear()
            initYear(true)
            state.table.clear()
            state.loadedMonths.clear()
            state.loadedMonths.add(monthKey)
        }
    }

    var scheduleTable = state.table

    // The table is empty on first load or right after a year change; each global worker then gets
    // a fresh MonthsData for the requested year.
    if (scheduleTable.isEmpty()) {
        GlobalScope.workers.forEach { ent ->
            scheduleTable[ent.id] = MonthsData(
                year = currentYear,
                workerId = ent.id,
            )
        }
    }

    // Entries are matched by workerId and date: an entry for worker 7 dated the 3rd updates only
    // that day in worker 7's months, and days without an entry keep their old schedule.
    scheduleTable.forEach { (workerId, months) ->
        if (months.months.isEmpty()) months.initYear(true)
        months.months.forEach { month ->
            val monthSchedule = response.data.workerScheduleList?.filter { scheduleInfo -> scheduleInfo.workerId == workerId } ?: listOf()
            for (workerSchedule in monthSchedule) {
                month.days
                    .filter { it.date == workerSchedule.date }
                    .forEach { day ->
                        day.schedule = Schedule(workerSchedule)
                        day.updateState()
                    }
            }
        }

    }

    // daysBeforeLastWorkingDay is recomputed from GlobalScope on every apply.
    return state.copy(
        init = true,
        currentMonth = currentMonth,
        currentYear = currentYear,
        table = scheduleTable,
        loadedMonths = updatedMonths,
        filterState = filterState,
        days = rawWorkerId,
        daysBeforeLastWorkingDay = GlobalScope.daysBeforeLastWorkingDay()
    )
}
