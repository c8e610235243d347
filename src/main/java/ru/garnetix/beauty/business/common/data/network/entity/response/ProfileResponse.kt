/*
 * Binds BaseObjectResponse to a single Profile payload alongside its ApiError, adding no fields or
 * behaviour of its own.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.Profile

class ProfileResponse(error: ApiError, data: Profile) : BaseObjectResponse<Profile>(error, data)
