/*
 * Stores a reviews paging flow in state after caching it in viewModelScope.
 */
package ru.garnetix.beauty.business.feature_reviews.reviews

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.Flow
import ru.garnetix.beauty.business.common.entity.Review
import ru.garnetix.beauty.business.feature_reviews.reviews.mvi.ReviewsState

/**
 * cachedIn keeps loaded pages while viewModelScope lives, so a new collector gets them instead of
 * restarting loading; each call wraps the flow again.
 */
internal fun ReviewsViewModel.withCachedItems(
    state: ReviewsState,
    items: Flow<PagingData<Review>>
): ReviewsState =
    state.copy(reviews = items.cachedIn(viewModelScope))
