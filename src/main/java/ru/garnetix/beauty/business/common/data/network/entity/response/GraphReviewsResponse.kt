/*
 * Pairs an ApiError with RatingReviewsData through the shared BaseObjectResponse base class and
 * adds no members of its own.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.review.RatingReviewsData

class GraphReviewsResponse(error: ApiError, data: RatingReviewsData) :
    BaseObjectResponse<RatingReviewsData>(error, data)
