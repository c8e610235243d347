/*
 * Typed response that hands an ApiError and a list of SimpleItem entries unchanged to
 * BaseArrayResponse; it adds no fields or methods.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse
import ru.garnetix.beauty.business.common.entity.SimpleItem

class AccountTypeResponse(
    error: ApiError,
    data: List<SimpleItem>
) : BaseArrayResponse<SimpleItem>(error, data)
