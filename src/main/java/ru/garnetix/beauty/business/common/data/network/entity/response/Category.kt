/*
 * Holds a category's id, name and an integer used count.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

data class Category(
    val id: Int,
    val name: String,
    val used: Int
)
