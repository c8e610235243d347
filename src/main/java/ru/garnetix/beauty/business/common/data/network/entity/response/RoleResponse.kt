/*
 * Types the roles response as a BaseArrayResponse that holds an ApiError together with a list of
 * Role.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse
import ru.garnetix.beauty.business.common.entity.Role

class RoleResponse(error: ApiError, data: List<Role>) : BaseArrayResponse<Role>(error, data)
