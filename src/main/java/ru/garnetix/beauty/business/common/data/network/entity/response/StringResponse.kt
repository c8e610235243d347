/*
 * Array response whose payload is a plain list of strings, paired with the shared error object.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse

class StringResponse(
    error: ApiError,
    data: List<String>
) : BaseArrayResponse<String>(error, data)
