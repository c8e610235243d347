/*
 * Holds the manager review screen's data, with empty defaults until a user is loaded, and maps
 * ratings to color and string resources.
 */
package ru.garnetix.beauty.business.feature_chat.support.manager.mvi

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import ru.garnetix.beauty.business.feature_chat.R

data class ManagerReviewState(
    val managerId: Int = 0,
    val managerName: String? = null,
    val managerImage: String? = null,
    val managerRating: Int = 0,
) {
    /**
     * Reads the passed rating, not managerRating, and any value outside 1–5, including 0, gets the
     * rating-3 color.
     */
    @ColorRes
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


    /**
     * A managerRating of 0 shows the rate-manager prompt, and values outside 0–5, such as 7, fall
     * back to the rating-3 text.
     */
    @StringRes
    fun getRatingText(): Int {
        return when (managerRating) {
            0 -> R.string.rate_manager
            1 -> R.string.rating_1
            2 -> R.string.rating_2
            3 -> R.string.rating_3
            4 -> R.string.rating_4
            5 -> R.string.rating_5
            else -> R.string.rating_3
        }
    }
}
