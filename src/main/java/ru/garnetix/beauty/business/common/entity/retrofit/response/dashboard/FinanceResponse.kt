/*
 * Typed dashboard response that gives an ApiError and a Finances payload unchanged to
 * BaseObjectResponse, fixing its type argument to Finances.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response.dashboard

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.dashboard.Finances
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class FinanceResponse(error: ApiError, data: Finances) :
    BaseObjectResponse<Finances>(error, data)
