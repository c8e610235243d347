/*
 * Converts network groups into UI groups, and hands each category its parent group's id so every
 * CategoryUi carries the group that holds it.
 */
package ru.garnetix.beauty.business.common.entity.category

import ru.garnetix.beauty.business.common.data.network.entity.response.Category
import ru.garnetix.beauty.business.common.data.network.entity.response.Group

fun List<Group>.toListGroupUi(): List<GroupUi> {
    return map {
        GroupUi(it.id,
            it.groupName,
            it.categories.map { category ->
                category.toCategoryUi(it.id)
            }
        )
    }

}

/**
 * A used value of exactly 1 marks the category selected; any other value leaves it unselected.
 */
private fun Category.toCategoryUi(groupId: Int): CategoryUi {
    return CategoryUi(
        id,
        name,
        groupId,
        used == 1
    )
}
