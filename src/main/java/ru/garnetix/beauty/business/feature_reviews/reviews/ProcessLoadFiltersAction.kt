/*
 * Replaces the state's filter list with items mapped from a loaded filters response, through the
 * model's updateState; copy keeps every other state field as it was.
 */
package ru.garnetix.beauty.business.feature_reviews.reviews

import ru.garnetix.beauty.business.common.data.network.entity.response.filter.FiltersListResponse
import ru.garnetix.beauty.business.common.entity.filter.toFilterItems

internal class ProcessLoadFiltersAction(
    private val model: ReviewsViewModel,
    private val response: FiltersListResponse,
) {

    suspend fun run() {
        model.updateState { state ->
            state.copy(
                filterList = response.data.toFilterItems()
            )
        }
    }
}
