/*
 * Binds BaseObjectResponse to a Project payload with its ApiError. The class adds no fields or
 * behaviour of its own beyond fixing the payload type.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.Project

class ProjectResponse(
        error: ApiError,
        data: Project
) : BaseObjectResponse<Project>(error, data)
