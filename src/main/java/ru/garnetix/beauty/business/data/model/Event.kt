/*
 * Plain id, name and value record, where name and value may be null.
 */
package ru.garnetix.beauty.business.data.model

data class Event(
    val id: Long,
    val name: String?,
    val value: String?
)
