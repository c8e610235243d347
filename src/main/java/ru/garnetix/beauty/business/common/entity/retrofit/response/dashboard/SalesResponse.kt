/*
 * Typed dashboard response that gives an ApiError and a Sales payload unchanged to
 * BaseObjectResponse, fixing its type argument to Sales.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response.dashboard

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.dashboard.Sales
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class SalesResponse(error: ApiError, data: Sales) :
    BaseObjectResponse<Sales>(error, data)
