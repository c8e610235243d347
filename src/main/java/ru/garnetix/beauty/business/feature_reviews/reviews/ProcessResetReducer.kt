package ru.garnetix.beauty.business.feature_reviews.reviews

import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.common.entity.filter.FilterBool
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.filter.FilterMulti
import ru.garnetix.beauty.business.common.entity.filter.FilterSingle
import ru.garnetix.beauty.business.feature_reviews.reviews.mvi.ReviewsState

internal class ProcessResetReducer {
    // Clears the selection of every filter; other filter kinds stay as they are.
    suspend fun reduce(state: ReviewsState): ReviewsState {
        return state.copy(
            filterList = state.filterList?.foldIndexed<FilterItem, List<FilterItem>?>(state.filterList) { i, acc, filter ->
                when (filter) {
                    is FilterBool -> {
                        acc?.update(i, filter.copy(value = false))
                    }

                    is FilterSingle -> {
                        // Single and multi filters both reset by clearing their selected values to null.
                        acc?.update(i, filter.copy(filterValues = null))
                    }

                    is FilterMulti -> {
                        acc?.update(i, filter.copy(filterValues = null))
                    }

                    else -> acc
                }
            }
        )
    }
}
