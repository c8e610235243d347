/*
 * Types a response whose object payload is a BankCard, forwarding the error and the card to
 * BaseObjectResponse.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.BankCard
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class BankCardResponse(error: ApiError, data: BankCard) : BaseObjectResponse<BankCard>(error, data)
