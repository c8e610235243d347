/*
 * Types an API reply carrying a list of Image items, passing the error and the list unchanged to
 * the array-response base.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse
import ru.garnetix.beauty.business.common.entity.image.Image

class ImagesResponse(
    error: ApiError,
    data: List<Image>
) : BaseArrayResponse<Image>(error, data)
