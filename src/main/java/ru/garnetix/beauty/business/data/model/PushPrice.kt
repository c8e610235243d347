/*
 * Default and modified push prices, both held as nullable doubles.
 */
package ru.garnetix.beauty.business.data.model

data class PushPrice(
    val default: Double?,
    val modified: Double?
)
