/*
 * Holds the editable state of a support feedback form: every available option, the chosen rating,
 * the options shown for it, users and free text. It also maps the rating to colour and string
 * resources and builds the request to send.
 */
package ru.garnetix.beauty.business.feature_chat.support.review.mvi

import ru.garnetix.beauty.business.common.data.network.entity.request.FeedbackRequest
import ru.garnetix.beauty.business.common.entity.Feedback
import ru.garnetix.beauty.business.feature_chat.R

data class SupportReviewState(
    var optionsStore: List<Feedback.Option> = listOf(),
    var feedbackId: String? = null,
    var rating: Int = 0,
    var options: List<Feedback.Option> = listOf(),
    var users: List<Feedback.User> = listOf(),
    var userText: String = "",
) {
    fun getOptionForRating(rating: Int): List<Feedback.Option> {
        // Clears the checked flag on every stored option, so switching ratings drops earlier
        // ticks; the returned options are the same objects, not copies.
        optionsStore.forEach { it.checked = false }
        // Ratings outside 1..5 fall back to the options of rating 3
        val ratingFilter = when (rating) {
            1, 2, 3, 4, 5 -> rating
            else -> 3
        }
        // Options whose filters or rating list is null are never shown; for example, rating 4
        // keeps only options whose rating list contains 4.
        return optionsStore.filter { it.filters?.rating?.contains(ratingFilter) == true }
    }

    fun getRatingTint(rating: Int) = when (rating) {
        // Zero means no rating has been chosen yet, so it gets the neutral grey.
        0 -> R.color.gray_2
        1 -> R.color.color_rate_1
        2 -> R.color.color_rate_2
        3 -> R.color.color_rate_3
        4 -> R.color.color_rate_4
        5 -> R.color.color_rate_5
        else -> R.color.color_rate_3
    }

    /**
     * Only ids of checked options in the shown list are sent, not the whole store.
     */
    fun toRequest() = FeedbackRequest(
        rating,
        options
            .filter { it.checked }
            .map { it.id },
        userText,
        users
    )

    /**
     * Unlike getRatingTint, this reads the state's own rating rather than a parameter.
     */
    fun getRatingText() = when (rating) {
        0 -> R.string.rating_0
        1 -> R.string.rating_1
        2 -> R.string.rating_2
        3 -> R.string.rating_3
        4 -> R.string.rating_4
        5 -> R.string.rating_5
        else -> R.string.rating_3
    }
}
