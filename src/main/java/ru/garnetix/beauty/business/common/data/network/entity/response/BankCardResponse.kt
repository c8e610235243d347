package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.BankCard

/**
 * [BaseObjectResponse] для [BankCard]
 *
 */
class BankCardResponse(
    error: ApiError,
    data: BankCard
) : BaseObjectResponse<BankCard>(error, data)
