/*
 * Requests one worker's schedule from the repository and returns the Result unchanged, so the
 * caller decides what to do on success or failure.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.ScheduleWorkerRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerScheduleResponse

internal suspend fun fetchWorkerSchedule(
    viewModel: WorkerScheduleViewModel,
    workerId: Int,
    currentYear: Int
): Result<WorkerScheduleResponse> {

    // The request bounds come from month 1 and month 12 of the same currentYear, so a single call
    // covers the whole calendar year.
    val response = Repository.instance.apiGetWorkerSchedule(
        ScheduleWorkerRequest(
            workerId = workerId,
            start = viewModel.createStartDate(
                currentMonth = 1,
                currentYear = currentYear
            ),
            end = viewModel.createEndDate(
                currentMonth = 12,
                currentYear = currentYear
            )
        )
    )

    return response
}
