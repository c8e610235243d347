package ru.garnetix.beauty.business.common.entity

/**
 * A page of a list request: at most limit items, skipping the first offset.
 */
data class Pagination(
    val limit: Int,
    val offset: Int
)
