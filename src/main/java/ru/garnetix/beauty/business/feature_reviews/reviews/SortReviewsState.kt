/*
 * Sets the first filter whose type is "sort" to hold just the given value.
 */
package ru.garnetix.beauty.business.feature_reviews.reviews

import ru.garnetix.beauty.business.common.entity.filter.FilterValue
import ru.garnetix.beauty.business.feature_reviews.reviews.mvi.ReviewsState

fun ReviewsState.sortReviewsState(filterValue: FilterValue) =
    this.copy(
        filterList = this.filterList?.apply {
            // The filter is changed in place, so the old state sees the change too; a null list or
            // no match leaves the filters unchanged.
            firstOrNull { it.type == "sort" }
                ?.let { it.filterValues = listOf(filterValue) }
        },
    )
