/*
 * Types a response as an ApiError plus a list of Social entries by binding BaseArrayResponse to
 * Social, adding no members.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse
import ru.garnetix.beauty.business.common.entity.Social

class SocialResponse(
    error: ApiError,
    data: List<Social>
): BaseArrayResponse<Social>(
    error,
    data
)
