/*
 * Switches to a chosen year with a fresh MonthsData, sets the current month and year, and starts
 * loading that year's schedule.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleState

internal fun WorkerScheduleViewModel.yearClickUpdate(
    state: WorkerScheduleState,
    year: Int,
    month: Int
): WorkerScheduleState {
    val data = MonthsData(year)

    val newState = state.copy(
        monthsData = data,
        currentMonth = month,
        currentYear = year,
        showNow = year != state.nowYear
    )
    loadSchedule(year, state.workerId)
    return newState
}
