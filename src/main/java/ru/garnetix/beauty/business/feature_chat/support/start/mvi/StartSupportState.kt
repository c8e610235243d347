/*
 * Holds the start-support screen state, a feedback and a mutable rating, and maps ratings to
 * string and colour resources.
 */
package ru.garnetix.beauty.business.feature_chat.support.start.mvi

import ru.garnetix.beauty.business.common.entity.Feedback
import ru.garnetix.beauty.business.feature_chat.R

data class StartSupportState(
    val feedback: Feedback? = null,
    var rating: Int = 0,
) {

    /**
     * Picks a string from the stored rating; any value outside 0 to 5, such as 7 or -1, falls back
     * to rating_3.
     */
    fun getRatingText(): Int {
        return when (rating) {
            0 -> R.string.rating_0
            1 -> R.string.rating_1
            2 -> R.string.rating_2
            3 -> R.string.rating_3
            4 -> R.string.rating_4
            5 -> R.string.rating_5
            else -> R.string.rating_3
        }
    }

    /**
     * Reads its argument, not the stored rating; 0 has no branch here, so it gets color_rate_3.
     */
    fun getRatingTint(rating: Int): Int {
        return when (rating) {
            1 -> R.color.color_rate_1
            2 -> R.color.color_rate_2
            3 -> R.color.color_rate_3
            4 -> R.color.color_rate_4
            5 -> R.color.color_rate_5
            else -> R.color.color_rate_3
        }
    }

}
