/*
 * Types the shared object-response envelope for a Purse payload, keeping it next to the ApiError
 * the server returns.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.Purse

class PurseResponse(
    error: ApiError,
    data: Purse
) : BaseObjectResponse<Purse>(error, data)
