/*
 * Typed dashboard response that gives an ApiError and a Clients payload unchanged to
 * BaseObjectResponse, fixing its type argument to Clients.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response.dashboard

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.dashboard.Clients
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class ClientsResponse(error: ApiError, data: Clients) :
    BaseObjectResponse<Clients>(error, data)
