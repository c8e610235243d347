/*
 * Describes one filter: its id, name, type and current value, optional default values, and the
 * list rows it offers, which are empty by default.
 */
package ru.garnetix.beauty.business.common.utils

import ru.garnetix.beauty.business.common.entity.filter.DefaultValue

data class FiltersData(
    val id: Int,
    val name: String,
    val type: String,
    val value: String,
    val defaultValues: List<DefaultValue>? = null,
    val listValue: List<FilterListItemData> = emptyList()
)
