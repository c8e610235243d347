package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

/**
 * DeleteSaleResponse.
 */
class DeleteSaleResponse(error: ApiError, data: SuccessDeletedSaleData) : BaseObjectResponse<SuccessDeletedSaleData>(error, data)
