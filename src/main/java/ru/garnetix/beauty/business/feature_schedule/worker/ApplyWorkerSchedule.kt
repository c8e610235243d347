/*
 * Extension on the view model that merges a fetched yearly schedule into its state, passing the
 * previous state to updateWorkerSchedule inside updateState.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerScheduleResponse

internal suspend fun WorkerScheduleViewModel.applyWorkerSchedule(
    workerId : Int,
    currentYear: Int,
    data: WorkerScheduleResponse
){
    updateState {
        updateWorkerSchedule(
            prevState = it,
            workerId = workerId,
            currentYear = currentYear,
            data = data
        )
    }
}
