/*
 * Uses the Worker entity itself as the payload, with no wrapper class, and passes it with the
 * error to BaseObjectResponse.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.Worker

class WorkerResponse(error: ApiError, data: Worker) :
    BaseObjectResponse<Worker>(error, data)
