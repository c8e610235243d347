/*
 * Types an API reply whose payload is a single Group, passing the error and the group unchanged to
 * the object-response base.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.Group

class GroupResponse(
    error: ApiError,
    data: Group
) : BaseObjectResponse<Group>(error, data)
