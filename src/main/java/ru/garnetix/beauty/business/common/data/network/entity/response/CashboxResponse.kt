/*
 * Wraps a single shared CashBox entity as the response data and passes the API error alongside it
 * to the base response.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.CashBox

class CashboxResponse(
    error: ApiError,
    data: CashBox
) : BaseObjectResponse<CashBox>(error, data)
