/*
 * A UI model of a group, whose services hold its categories.
 */
package ru.garnetix.beauty.business.common.entity.category

data class GroupUi(
    val id: Int,
    val name: String,
    val services: List<CategoryUi>
)
