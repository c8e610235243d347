/*
 * Typed response that passes an ApiError and one Image payload unchanged to BaseObjectResponse; it
 * declares no members of its own.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.image.Image

class AddImageResponse(
    error: ApiError,
    data: Image
) : BaseObjectResponse<Image>(error, data)
