/*
 * Fills the state's sort options from a filter-items response, through the model's updateState,
 * leaving other state fields unchanged.
 */
package ru.garnetix.beauty.business.feature_reviews.reviews

import ru.garnetix.beauty.business.common.data.network.entity.response.filter.FilterItemsResponse
import ru.garnetix.beauty.business.common.entity.filter.toFilterValue

internal class ProcessLoadSortAction(
    private val model: ReviewsViewModel,
    private val response: FilterItemsResponse,
) {

    suspend fun run() {
        model.updateState { state ->
            state.copy(
                sorts = (response.data as FilterItemsResponse.FilterItemsObject).list.toFilterValue()
            )
        }
    }
}
