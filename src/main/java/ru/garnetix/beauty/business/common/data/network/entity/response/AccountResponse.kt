/*
 * Typed response that passes an ApiError and a single Account payload unchanged to
 * BaseObjectResponse, declaring nothing of its own.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.Account

class AccountResponse(
    error: ApiError,
    data: Account
) : BaseObjectResponse<Account>(error, data)
