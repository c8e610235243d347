/*
 * Wraps a list of Counterpartier records with the ApiError, both passed unchanged to
 * BaseArrayResponse. The single-record reply uses BaseObjectResponse instead.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse
import ru.garnetix.beauty.business.common.entity.Counterpartier

class CounterpartiesResponse(error: ApiError, data: List<Counterpartier>) : BaseArrayResponse<Counterpartier>(error, data)
