/*
 * Declares the server response whose payload is the list of client Source entries, carried
 * together with an ApiError.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.Source
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse

class ClientsSourcesListResponse(
    error: ApiError,
    data: List<Source>
) : BaseArrayResponse<Source>(error, data)
