/*
 * Wraps a single Worker as the payload of an API response, passing the error and the Worker to
 * BaseObjectResponse.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class WorkerResponse(
    error: ApiError,
    data: Worker
) : BaseObjectResponse<Worker>(
    error,
    data
)
