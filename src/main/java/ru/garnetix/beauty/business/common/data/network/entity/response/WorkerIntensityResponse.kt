/*
 * Wraps a server reply carrying worker intensity entries: the error and the WorkerIntensityData
 * payload both go straight to BaseObjectResponse.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.WorkerIntensity

class WorkerIntensityResponse(error: ApiError, data: WorkerIntensityData) :
    BaseObjectResponse<WorkerIntensityResponse.WorkerIntensityData>(error, data) {

    /**
     * Holds only the list, which is non-null in its Kotlin type.
     */
    class WorkerIntensityData(
        val workerIntensityList: List<WorkerIntensity>,

        )
}
