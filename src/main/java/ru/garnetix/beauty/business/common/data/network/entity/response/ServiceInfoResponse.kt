/*
 * Wraps one ServiceInfo payload with an ApiError in the shared single-object response type, and
 * adds nothing else.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.ServiceInfo

class ServiceInfoResponse(error: ApiError, data: ServiceInfo) : BaseObjectResponse<ServiceInfo>(error, data)
