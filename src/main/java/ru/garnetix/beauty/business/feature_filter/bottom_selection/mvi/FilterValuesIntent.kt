/*
 * Sealed set of actions for the filter-value selection screen: select a value by id, start from a
 * filter or none, search by text, save, or reset.
 */
package ru.garnetix.beauty.business.feature_filter.bottom_selection.mvi

import ru.garnetix.beauty.business.common.entity.filter.FilterItem

sealed class FilterValuesIntent {

    data class SelectValue(val id: String) : FilterValuesIntent()

    data class Init(val filter: FilterItem?) : FilterValuesIntent()

    data object Save : FilterValuesIntent()

    data class Search(val rememberedText: String) : FilterValuesIntent()

    data object Reset : FilterValuesIntent()
}
