/*
 * Array response whose elements are lists of strings, giving a nested list beside the shared error
 * object.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse

class TimesResponse(
    error: ApiError,
    data: ArrayList<ArrayList<String>>
) : BaseArrayResponse<ArrayList<String>>(error, data)
