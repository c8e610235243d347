/*
 * Response whose payload is a mutable list of Counterpartier entries, passed with the ApiError to
 * BaseArrayResponse.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.Counterpartier
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse

class CounterpartiesResponse(
    error: ApiError,
    data: MutableList<Counterpartier>
) : BaseArrayResponse<Counterpartier>(error, data)
