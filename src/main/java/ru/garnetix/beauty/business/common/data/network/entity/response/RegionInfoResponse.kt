/*
 * Types the shared object-response envelope for a RegionsData payload, which is the region list
 * together with its total.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class RegionInfoResponse(
    error: ApiError,
    data: RegionsData
) : BaseObjectResponse<RegionsData>(error, data)
