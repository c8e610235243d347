/*
 * Types an API reply whose payload is a single Image, passing the error and the image unchanged to
 * the object-response base.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.image.Image

class ImageResponse(
    error: ApiError,
    data: Image
) : BaseObjectResponse<Image>(error, data)
