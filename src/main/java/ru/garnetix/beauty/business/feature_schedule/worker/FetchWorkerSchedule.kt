package ru.garnetix.beauty.business.feature_schedule.worker

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.ScheduleWorkerRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerScheduleResponse

/**
 * Asks for the whole of currentYear in one request, with dates built from month 1 to month 12.
 */
internal suspend fun fetchWorkerSchedule(
    viewModel: WorkerScheduleViewModel,
    workerId: Int,
    currentYear: Int
): Result<WorkerScheduleResponse> {

    val response = Repository.instance.apiGetWorkerSchedule(
        ScheduleWorkerRequest(
            workerId = workerId,
            dateStart = viewModel.createStartDate(
                month = 1,
                year = currentYear
            ),
            dateEnd = viewModel.createEndDate(
                month = 12,
                year = currentYear
            )
        )
    )

    // The result is passed on unchanged, failures included.
    return response
}
