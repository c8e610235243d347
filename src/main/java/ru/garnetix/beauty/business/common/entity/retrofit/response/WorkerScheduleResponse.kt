/*
 * Wraps a worker's schedule as an API response, passing the error and a WorkerScheduleData holder
 * to BaseObjectResponse.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.WorkerSchedule
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class WorkerScheduleResponse(
    error: ApiError,
    data: WorkerScheduleData
) : BaseObjectResponse<WorkerScheduleResponse.WorkerScheduleData>(
    error,
    data
) {
    /**
     * The list defaults to null, so readers must handle a missing list as well as an empty one.
     */
    class WorkerScheduleData(
        val workerScheduleList: List<WorkerSchedule>? = null
    )
}
