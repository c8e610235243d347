/*
 * Works as a click handler: it toggles one filter's selection inside shared list state, then
 * passes that filter's id to the callback.
 */
package ru.garnetix.beauty.business.feature_notification.history.composable.filtersComposable

import androidx.compose.runtime.MutableState

import ru.garnetix.beauty.business.common.utils.FilterListItemData

internal class FiltersItemClickAction(
    private val onClickFilter: (String) -> Unit,
    private val itemFilter: FilterListItemData,
    private val stateFilter: MutableState<List<FilterListItemData>>
): () -> Unit {
    override fun invoke() {
        // A new mapped list is assigned so the state sees a change; items are matched by id.
        stateFilter.value = stateFilter.value.map { filterItem ->
            if (itemFilter.id == filterItem.id) {
                filterItem.copy(isSelected = !itemFilter.isSelected)
            } else {
                filterItem
            }
        }

        // A null id is sent as an empty string.
        onClickFilter(itemFilter.id ?: "")
    }
}
