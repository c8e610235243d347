/*
 * Pairs an API error with a plain list of Client objects through the array response base.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse
import ru.garnetix.beauty.business.common.entity.Client

class ClientsArrayResponse(error: ApiError, data: List<Client>) : BaseArrayResponse<Client>(error, data)
