/*
 * Carries a LoginTypes object as the data of a BaseObjectResponse, with the ApiError passed to the
 * same base constructor.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.LoginTypes
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class LoginTypesResponse(error: ApiError, data: LoginTypes) : BaseObjectResponse<LoginTypes>(error, data)
