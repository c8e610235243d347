/*
 * Holds a list of CashBox items and an ApiError, and hands both unchanged to the BaseArrayResponse
 * envelope.
 */
package ru.garnetix.beauty.business.common.data.network.entity

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.CashBox

class CashboxListResponse(
    error: ApiError,
    data: List<CashBox>,
) : BaseArrayResponse<CashBox>(error, data)
