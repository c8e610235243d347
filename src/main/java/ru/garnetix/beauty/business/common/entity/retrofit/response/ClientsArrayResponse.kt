/*
 * Declares the server response whose payload is a list of Client entries, carried together with an
 * ApiError.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse

class ClientsArrayResponse(error: ApiError, data: List<Client>): BaseArrayResponse<Client>(error, data)
