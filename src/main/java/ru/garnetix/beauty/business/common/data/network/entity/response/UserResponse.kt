/*
 * Object response whose payload is a User entity; the constructor's user argument is passed to the
 * base class as its data.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.User

class UserResponse(
    error: ApiError,
    user: User
) : BaseObjectResponse<User>(error, user)
