/*
 * Holds returned-client counts for all and new clients, both defaulting to zero.
 */
package ru.garnetix.beauty.business.feature_retention.main.mvi

data class ReturnStatUi(
    val all: Int = 0,
    val new: Int = 0
)
