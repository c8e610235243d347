/*
 * Carries a list of Group items as the data of a BaseArrayResponse, with the ApiError passed to
 * the same base constructor.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.Group
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse

class GroupsResponse(error: ApiError, data: List<Group>) : BaseArrayResponse<Group>(error, data)
