/*
 * Wraps one Counterpartier record from the API with its ApiError, both passed unchanged to
 * BaseObjectResponse.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.Counterpartier

class CounterpartierResponse(error: ApiError, data: Counterpartier) : BaseObjectResponse<Counterpartier>(error, data)
