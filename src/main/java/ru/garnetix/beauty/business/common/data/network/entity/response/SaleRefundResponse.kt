/*
 * Pairs an ApiError with a SaleRefundData payload in the shared single-object response type.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class SaleRefundResponse(error: ApiError, data: SaleRefundData)
    : BaseObjectResponse<SaleRefundData>(error, data)
