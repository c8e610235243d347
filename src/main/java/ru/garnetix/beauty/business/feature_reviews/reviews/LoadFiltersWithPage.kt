/*
 * Stores a loaded reviews page in state and starts loading filters.
 */
package ru.garnetix.beauty.business.feature_reviews.reviews

import ru.garnetix.beauty.business.common.data.network.entity.response.ReviewsResponse
import ru.garnetix.beauty.business.common.entity.Review
import ru.garnetix.beauty.business.feature_reviews.reviews.mvi.ReviewsIntent

internal suspend fun ReviewsViewModel.loadFiltersWithPage(
    page: Int,
    response: ReviewsResponse?,
    list: List<Review>
) {
    // Page 1 replaces the cached reviews and summary fields; later pages append, so 10 reviews on
    // page 2 after 20 cached gives 30.
    updateStateAndExecuteIntent(
        { state -> applyPageState(state, page, response, list) },
        ReviewsIntent.LoadFilters,
    )
}
