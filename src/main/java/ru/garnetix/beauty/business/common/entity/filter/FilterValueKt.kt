/*
 * Turns list items into unselected filter values, substituting empty strings for a missing id or
 * value.
 */
@file:JvmName("FilterValueKt")

package ru.garnetix.beauty.business.common.entity.filter

fun List<FilterListItem>.toFilterValue(): List<FilterValue> =
    map {
        FilterValue(
            id = it.id ?: "",
            name = it.value ?: "",
            isSelected = false
        )
    }
