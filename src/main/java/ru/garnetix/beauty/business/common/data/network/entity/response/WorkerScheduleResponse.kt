/*
 * Wraps a server reply listing a worker's schedule entries in WorkerScheduleData and passes that
 * payload with the error to BaseObjectResponse.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.WorkerSchedule

class WorkerScheduleResponse(
    error: ApiError,
    data: WorkerScheduleData
) : BaseObjectResponse<WorkerScheduleResponse.WorkerScheduleData>(error, data) {

    /**
     * The list is nullable and defaults to null, so callers must handle its absence.
     */
    class WorkerScheduleData(
        val workerScheduleList: List<WorkerSchedule>? = null,

        )
}
