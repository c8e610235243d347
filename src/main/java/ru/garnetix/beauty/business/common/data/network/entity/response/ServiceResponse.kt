/*
 * Pairs an ApiError with a single Service as the payload, through the shared BaseObjectResponse
 * wrapper.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.Service

class ServiceResponse(error: ApiError, data: Service) : BaseObjectResponse<Service>(error, data)
