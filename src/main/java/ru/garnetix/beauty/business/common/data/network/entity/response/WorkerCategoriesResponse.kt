/*
 * Array response whose payload is a list of CategoryCountedNM entries, handed with the shared
 * error object to the base array response.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse
import ru.garnetix.beauty.business.common.entity.CategoryCountedNM

class WorkerCategoriesResponse(
    error: ApiError,
    data: List<CategoryCountedNM>
) : BaseArrayResponse<CategoryCountedNM>(error, data)
