/*
 * Typed dashboard response that gives an ApiError and a plain DashboardValue payload unchanged to
 * BaseObjectResponse, fixing its type argument to DashboardValue.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response.dashboard

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.dashboard.DashboardValue
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class LoadingResponse(error: ApiError, data: DashboardValue) :
    BaseObjectResponse<DashboardValue>(error, data)
