/*
 * Snaps a rating to its interval: Full rounds up to a whole star, Half rounds up to the next half,
 * and other intervals leave it unchanged.
 */
package com.selletra.ratingbar.model

import kotlin.math.ceil

fun Float.getRatingForInterval(
    ratingInterval: RatingInterval,
    allowZero: Boolean
): Float {
    // With Full, 0 becomes 1 unless zero is allowed.
    val minRating = if (allowZero && this < 0.1f) 0f else 0.001f
    return when (ratingInterval) {
        RatingInterval.Full
        -> ceil(this.coerceAtLeast(minRating))
        RatingInterval.Half -> {
            val integerPart = this.toInt()
            val fraction = this - integerPart
            val rating: Float =
                when {
                    (fraction == 0f && (this != 0f || allowZero)) || fraction == 0.5f -> this
                    fraction < 0.5 -> integerPart + 0.5f
                    else -> ceil(this.coerceAtLeast(minRating))
                }
            rating
        }
        else -> this
    }
}
