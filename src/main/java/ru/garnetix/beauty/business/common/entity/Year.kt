package ru.garnetix.beauty.business.common.entity

/**
 * Pairs a month number with a year as a plain value.
 */
data class Year(
    val month: Int,
    val year: Int
)
