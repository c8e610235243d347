/*
 * Types a response whose payload is a list of SimpleItem, handing the error and the list to
 * BaseArrayResponse.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.SimpleItem
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse

class AccountTypeResponse(error: ApiError, data: List<SimpleItem>) : BaseArrayResponse<SimpleItem>(error, data)
