/*
 * Delivers filter categories as an array reply: the constructor takes a java.util.ArrayList of
 * FilterCategory and passes it, with the error, to BaseArrayResponse.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.filter

import java.util.ArrayList

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse
import ru.garnetix.beauty.business.common.entity.filter.FilterCategory

class FiltersListResponse(error: ApiError, data: ArrayList<FilterCategory>) :
    BaseArrayResponse<FilterCategory>(error, data)
