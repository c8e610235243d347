/*
 * Binds BaseArrayResponse to a list of Group items with its ApiError. Group has no import, so it
 * resolves from this same package.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse

class ProfileCategoriesResponse(error: ApiError, data: List<Group>) : BaseArrayResponse<Group>(error, data)
