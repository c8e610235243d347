/*
 * Wraps an Account payload and its ApiError as a typed object response, passing both unchanged to
 * BaseObjectResponse.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.Account
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class AccountResponse(error: ApiError, data: Account) : BaseObjectResponse<Account>(error, data)
