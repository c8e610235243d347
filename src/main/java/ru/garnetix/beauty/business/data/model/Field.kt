/*
 * Key, value and example strings held as a record, each one nullable.
 */
package ru.garnetix.beauty.business.data.model

data class Field(
    val key: String?,
    val value: String?,
    val example: String?
)
