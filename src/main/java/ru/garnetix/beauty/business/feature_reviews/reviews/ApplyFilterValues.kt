/*
 * Writes new selected values into one filter in the reviews state, picked by its apiName.
 */
package ru.garnetix.beauty.business.feature_reviews.reviews

import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.filter.FilterValue
import ru.garnetix.beauty.business.feature_reviews.reviews.mvi.ReviewsState

internal fun applyFilterValues(
    state: ReviewsState,
    filterValues: List<FilterValue>,
    filterId: String
): ReviewsState =
    state.copy(
        filterList = state.filterList?.let { list ->
            list.find { it.apiName == filterId }?.filterValues = filterValues
            // The matching item was changed in place above; copying still gives the state a new
            // list instance. No match, or a null filterList, leaves filters unchanged.
            list.toMutableList()
        }
    )
