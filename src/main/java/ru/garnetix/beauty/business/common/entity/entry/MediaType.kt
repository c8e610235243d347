/*
 * Wraps one MediaTypeValue, and data class equality compares that value.
 */
package ru.garnetix.beauty.business.common.entity.entry

data class MediaType(
    val type: MediaTypeValue
)
