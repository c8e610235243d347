// Stand-in for the rating bar library's RatingInterval (com.selletra.ratingbar, not served by Maven Central); its
// getRatingForInterval extension is in the project's own model/RatingInterval.kt.
package com.selletra.ratingbar.model

/** How a chosen rating is rounded: up to a whole star, or up to a half star. */
enum class RatingInterval {
    Full,
    Half
}
