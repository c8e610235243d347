/*
 * Two lost counts, all and new, both defaulting to zero.
 */
package ru.garnetix.beauty.business.feature_retention.main.mvi

data class LostStatUi(
    val all: Int = 0,
    val new: Int = 0,
)
