/*
 * Requests the schedule of every worker in GlobalScope for one month and returns the repository's
 * Result as is. The month is passed decremented by one, so currentMonth 3 is sent as 2.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.ScheduleRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerScheduleResponse
import ru.garnetix.beauty.business.common.utils.GlobalScope

internal suspend fun loadWorkerSchedule(
    currentMonth: Int,
    currentYear: Int
): Result<WorkerScheduleResponse> {
    return Repository.instance.apiGetSchedule(
        ScheduleRequest.createNew(
            currentMonth - 1,
            currentYear,
            GlobalScope.workers.map { it.id }
        ),
        3
    )
}
