/*
 * Types a response whose object payload is AddCityData, paired with its ApiError.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class AddCityResponse(error: ApiError, data: AddCityData) : BaseObjectResponse<AddCityData>(error, data)
