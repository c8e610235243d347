/*
 * Holds the reviews screen state; its defaults describe an empty start with no filters, statistics
 * or paging flow and zero counts.
 */
package ru.garnetix.beauty.business.feature_reviews.reviews.mvi

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ru.garnetix.beauty.business.common.data.network.entity.response.ReviewsResponse
import ru.garnetix.beauty.business.common.entity.Review
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.filter.FilterValue

/**
 * sorts, reviewsCache and reviews are var, so they can be reassigned on an existing instance
 * without copy().
 */
data class ReviewsState(
    val filterList: List<FilterItem>? = null,
    var sorts: List<FilterValue>? = null,
    var reviewsCache: List<Review> = listOf(),
    var reviews: Flow<PagingData<Review>>? = null,
    val statistic: ReviewsResponse.Statistic? = null,
    val total: Int = 0,
    val publicCount: Int = 0,
    val awards: ReviewsResponse.Awards? = null
)
