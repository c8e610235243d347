/*
 * Wraps the payment-deletion reply, pairing the API error with SuccessDeleteData through
 * BaseObjectResponse.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class DeletePaymentResponse(error: ApiError, data: SuccessDeleteData) : BaseObjectResponse<SuccessDeleteData>(error, data)
