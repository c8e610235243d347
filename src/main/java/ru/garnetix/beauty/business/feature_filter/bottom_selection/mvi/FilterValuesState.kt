/*
 * Holds the selection screen's data: the current filter, its values as a paged flow and a plain
 * list, selected ids, and search text.
 */
package ru.garnetix.beauty.business.feature_filter.bottom_selection.mvi

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.filter.FilterValue

data class FilterValuesState(
    val filter: FilterItem? = null,
    var filterValues: Flow<PagingData<FilterValue>>? = null,
    var filterValuesList: List<FilterValue> = listOf(),
    var selectedItems: List<String> = listOf(),
    var search: String = "",
)
