/*
 * Sends one reviews intent to the matching process method on ReviewsViewModel, passing only the
 * data that intent carries. Each instance wraps a single intent, and run suspends until the chosen
 * handler returns.
 */
package ru.garnetix.beauty.business.feature_reviews.reviews

import ru.garnetix.beauty.business.feature_reviews.reviews.mvi.ReviewsIntent

internal class ProcessIntentsAction(
    private val intent: ReviewsIntent,
    private val model: ReviewsViewModel,
) {

    /**
     * Runs the handler in the caller's coroutine rather than launching a new one.
     */
    suspend fun run() {
        when (intent) {
            is ReviewsIntent.Init -> model.processInit()
            is ReviewsIntent.FilterReceived -> {
                // A null filter id or value list is replaced with an empty default, so
                // processFilter always gets non-null arguments.
                model.processFilter(intent.filterId.orEmpty(), intent.filterValues ?: emptyList())
            }

            is ReviewsIntent.SaveAnswer -> {
                model.processSaveAnswer(intent.answer, intent.review)
            }

            is ReviewsIntent.DeleteAnswer -> {
                model.processDeleteAnswer(intent.review)
            }

            is ReviewsIntent.Share -> {
                model.processShare(intent.review)
            }

            is ReviewsIntent.CheckFilter -> {
                model.processCheck(intent.filter)
            }

            is ReviewsIntent.LoadSortIfNeeded -> {
                model.processLoadSort(intent.sort)
            }

            is ReviewsIntent.Reset -> model.processReset()
            is ReviewsIntent.SelectSort -> {
                model.processSort(intent.filterValue)
            }

            is ReviewsIntent.LoadFilters -> model.processLoadFilters()
        }
    }
}
