/*
 * Puts a reviews paging flow into state, cached in the view model scope.
 */
package ru.garnetix.beauty.business.feature_reviews.reviews

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ru.garnetix.beauty.business.common.entity.Review

internal suspend fun ReviewsViewModel.updateWithCachedItems(items: Flow<PagingData<Review>>) {
    // The caching happens inside withCachedItems before the state holds the flow.
    updateState { withCachedItems(it, items) }
}
