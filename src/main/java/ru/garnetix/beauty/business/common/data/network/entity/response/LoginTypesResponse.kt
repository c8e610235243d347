/*
 * Types an API reply whose payload is a LoginTypes object, passing the error and the data
 * unchanged to the object-response base.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.LoginTypes

class LoginTypesResponse(
    error: ApiError,
    data: LoginTypes
) : BaseObjectResponse<LoginTypes>(error, data)
