/*
 * Wraps a single DashboardValue as the workload reply, passing the error and data straight to
 * BaseObjectResponse with no extra fields.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.dashboard

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class DashboardWorkoadResponse(
    error: ApiError,
    data: DashboardValue
) : BaseObjectResponse<DashboardValue>(error, data)
