package ru.garnetix.beauty.business.feature_reviews.reviews

import ru.garnetix.beauty.business.common.data.network.entity.response.ReviewsResponse
import ru.garnetix.beauty.business.common.entity.Review
import ru.garnetix.beauty.business.feature_reviews.reviews.mvi.ReviewsState

// The first page replaces the cached reviews and summary data; later pages append to them.
internal fun applyPageState(
    state: ReviewsState,
    page: Int,
    response: ReviewsResponse?,
    list: List<Review>
): ReviewsState =
    state.copy(
        statistic = if (page == 1) response?.data?.statistic else state.statistic,
        total = if (page == 1) response?.data?.total ?: 0 else state.total,
        publicCount = if (page == 1) response?.data?.publicCount ?: 0 else state.publicCount,
        awards = if (page == 1) response?.data?.awards else state.awards,
        reviewsCache = if (page == 1) list else state.reviewsCache + list,
    )
