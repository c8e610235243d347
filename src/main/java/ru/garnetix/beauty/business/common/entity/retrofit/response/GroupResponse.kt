/*
 * Carries one Group as the data of a BaseObjectResponse, with the ApiError passed to the same base
 * constructor.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.Group
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class GroupResponse(error: ApiError, data: Group) : BaseObjectResponse<Group>(error, data)
