/*
 * Response whose payload is one Deal, passed with the ApiError to BaseObjectResponse.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.Deal
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class DealResponse(
    error: ApiError,
    data: Deal
) : BaseObjectResponse<Deal>(error, data)
