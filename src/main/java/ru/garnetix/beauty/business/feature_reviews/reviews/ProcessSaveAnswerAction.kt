/*
 * Puts a new reviews paging flow into state, cached in the view model's scope so its collectors
 * share one loaded result until the model is cleared.
 */
package ru.garnetix.beauty.business.feature_reviews.reviews

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import kotlinx.coroutines.flow.Flow

import ru.garnetix.beauty.business.common.entity.Review

internal class ProcessSaveAnswerAction(
    private val model: ReviewsViewModel,
    private val items: Flow<PagingData<Review>>
) {
    suspend fun run() {
        model.updateState { state -> state.copy(reviews = items.cachedIn(model.viewModelScope)) }
    }
}
