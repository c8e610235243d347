/*
 * Object-shaped response that pairs an API error with a single Profile payload through the shared
 * base class.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.Profile
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class ProfileResponse(error: ApiError, data: Profile) : BaseObjectResponse<Profile>(error, data)
