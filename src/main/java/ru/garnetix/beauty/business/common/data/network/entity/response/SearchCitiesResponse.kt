/*
 * Wraps a list of City entries with an ApiError in the shared array response type, and adds
 * nothing else.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse
import ru.garnetix.beauty.business.common.entity.City

class SearchCitiesResponse(error: ApiError, data: ArrayList<City>) : BaseArrayResponse<City>(error, data)
