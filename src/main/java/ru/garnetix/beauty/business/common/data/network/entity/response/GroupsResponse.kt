/*
 * Types an API reply carrying a list of Group items, passing the error and the list unchanged to
 * the array-response base.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse
import ru.garnetix.beauty.business.common.entity.Group

class GroupsResponse(
    error: ApiError,
    data: List<Group>
) : BaseArrayResponse<Group>(error, data)
