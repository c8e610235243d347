/*
 * Types the shared array-response envelope for a list of Project items, pairing the list with the
 * ApiError returned beside it.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse
import ru.garnetix.beauty.business.common.entity.Project

class ProjectsResponse(
        error: ApiError,
        data: List<Project>
) : BaseArrayResponse<Project>(error, data)
