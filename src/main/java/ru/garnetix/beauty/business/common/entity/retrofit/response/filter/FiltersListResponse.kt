package ru.garnetix.beauty.business.common.entity.retrofit.response.filter

import java.util.ArrayList

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.filter.FilterCategory
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse

/**
 * Список категорий фильтров
 */

class FiltersListResponse(
    error: ApiError,
    data: ArrayList<FilterCategory>
) : BaseArrayResponse<FilterCategory>(error, data)
