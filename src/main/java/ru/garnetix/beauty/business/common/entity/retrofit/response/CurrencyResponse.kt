/*
 * Response whose payload is a mutable list of Currency entries, passed with the ApiError to
 * BaseArrayResponse.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.Currency
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse

class CurrencyResponse(
    error: ApiError,
    data: MutableList<Currency>
) : BaseArrayResponse<Currency>(error, data)
