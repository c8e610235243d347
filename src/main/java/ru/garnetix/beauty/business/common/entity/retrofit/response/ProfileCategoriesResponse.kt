/*
 * Array-shaped response: passes the error and a list of Group entries to the array base class.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse

class ProfileCategoriesResponse(error: ApiError, data: List<Group>) : BaseArrayResponse<Group>(error, data)
