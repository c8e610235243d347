/*
 * Pairs an API error with a plain list of Source objects through the array response base, adding
 * no fields.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse
import ru.garnetix.beauty.business.common.entity.Source

class ClientsSourcesListResponse(error: ApiError, data: List<Source>) : BaseArrayResponse<Source>(error, data)
