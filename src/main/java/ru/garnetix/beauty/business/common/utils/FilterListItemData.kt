/*
 * Mutable row of a filter list, holding a single value or a from/to range, plus its selection
 * state.
 */
package ru.garnetix.beauty.business.common.utils

data class FilterListItemData(
    val id: String? = null,
    var value: String = "",
    var from: String? = null,
    var to: String? = null,
    val isSelected: Boolean = false
)
