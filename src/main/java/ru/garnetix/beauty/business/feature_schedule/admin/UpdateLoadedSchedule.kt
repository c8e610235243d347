/*
 * Applies a loaded schedule response through the view model: updateState gets a transform that
 * passes the current state and the arguments to applyLoadedSchedule, and that transform returns
 * the resulting state.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerScheduleResponse
import ru.garnetix.beauty.business.common.entity.Worker

internal suspend fun ScheduleViewModel.updateLoadedSchedule(
    selectWorkers: List<Worker>,
    currentMonth: Int,
    currentYear: Int,
    monthKey: String,
    response: WorkerScheduleResponse
) {
    updateState { state ->
        applyLoadedSchedule(
            state = state,
            selectWorkers = selectWorkers,
            currentMonth = currentMonth,
            currentYear = currentYear,
            monthKey = monthKey,
            response = response
        )
    }
}
