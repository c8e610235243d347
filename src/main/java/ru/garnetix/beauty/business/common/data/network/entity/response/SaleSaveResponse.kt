/*
 * Carries the saved sale as a SaleData payload next to an ApiError in the shared single-object
 * response type.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class SaleSaveResponse(error: ApiError, data: SaleData)
    : BaseObjectResponse<SaleData>(error, data)
