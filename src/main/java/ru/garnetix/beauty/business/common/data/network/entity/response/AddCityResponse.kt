/*
 * Pairs an ApiError with an AddCityData payload and passes both to BaseObjectResponse without
 * adding members.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class AddCityResponse(error: ApiError, data: AddCityData) : BaseObjectResponse<AddCityData>(error, data)
