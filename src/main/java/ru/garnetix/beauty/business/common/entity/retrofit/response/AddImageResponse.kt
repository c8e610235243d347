/*
 * Types a response whose object payload is an Image, forwarding the ApiError and the image to
 * BaseObjectResponse unchanged.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class AddImageResponse(error: ApiError, data: Image) : BaseObjectResponse<Image>(error, data)
