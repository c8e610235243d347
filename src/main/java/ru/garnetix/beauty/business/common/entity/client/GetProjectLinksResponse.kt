/*
 * A typed response for a list of project links, passing the error and the LinkUi list straight to
 * BaseArrayResponse.
 */
package ru.garnetix.beauty.business.common.entity.client

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse
import ru.garnetix.beauty.business.common.entity.LinkUi

class GetProjectLinksResponse(
    error: ApiError,
    data: List<LinkUi>
) : BaseArrayResponse<LinkUi>(error, data)
