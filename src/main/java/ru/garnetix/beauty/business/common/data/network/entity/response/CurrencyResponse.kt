/*
 * Carries the list of Currency records from the API with its ApiError, both handed unchanged to
 * BaseArrayResponse.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse
import ru.garnetix.beauty.business.common.entity.Currency

class CurrencyResponse(error: ApiError, data: List<Currency>) : BaseArrayResponse<Currency>(error, data)
