/*
 * Response whose payload is a single Counterpartier object, handed together with the ApiError to
 * BaseObjectResponse.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.Counterpartier
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class CounterpartierResponse(
    error: ApiError,
    data: Counterpartier
) : BaseObjectResponse<Counterpartier>(error, data)
