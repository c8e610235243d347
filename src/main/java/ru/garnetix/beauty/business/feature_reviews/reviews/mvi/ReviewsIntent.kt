/*
 * Defines the closed set of reviews-screen actions: those without input are data objects and the
 * rest carry their input as data-class fields, so a when over them can be exhaustive.
 */
package ru.garnetix.beauty.business.feature_reviews.reviews.mvi

import ru.garnetix.beauty.business.common.entity.Review
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.filter.FilterValue

sealed class ReviewsIntent {
    data object Init : ReviewsIntent()
    data object LoadFilters : ReviewsIntent()
    data class LoadSortIfNeeded(val sort: FilterItem) : ReviewsIntent()
    /**
     * Both fields are nullable, so a handler has to cope with a missing id or value list.
     */
    data class FilterReceived(val filterId: String?, val filterValues: List<FilterValue>?) : ReviewsIntent()
    data object Reset : ReviewsIntent()
    data class CheckFilter(val filter: FilterItem) : ReviewsIntent()
    data class Share(val review: Review) : ReviewsIntent()
    data class SaveAnswer(val answer: String, val review: Review) : ReviewsIntent()
    data class DeleteAnswer(val review: Review) : ReviewsIntent()
    data class SelectSort(val filterValue: FilterValue) : ReviewsIntent()
}
