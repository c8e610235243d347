/*
 * Carries a list of Image items as the data of a BaseArrayResponse, with the ApiError passed to
 * the same base constructor.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse

class ImagesResponse(error: ApiError, data: List<Image>) : BaseArrayResponse<Image>(error, data)
