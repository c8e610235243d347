/*
 * Runs a bottom sheet that pages through a filter's values and tracks which of them the user has
 * picked. Each intent becomes a state update in a coroutine. Init builds a cached Pager whose
 * source gets a callback that adds lists to filterValuesList. Search stores the text and reruns
 * Init with the current filter. Save sends the picked loaded values back through the view, and
 * selection is kept as value ids in selectedItems.
 */
package ru.garnetix.beauty.business.feature_filter.bottom_selection

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.filter.FilterSingle
import ru.garnetix.beauty.business.common.entity.filter.FilterValue
import ru.garnetix.beauty.business.feature_filter.bottom_selection.mvi.FilterValuesIntent
import ru.garnetix.beauty.business.feature_filter.bottom_selection.mvi.FilterValuesState

class FilterValuesViewModel :
    BaseMVIViewModel<FilterValuesState, FilterValuesIntent>() {

    override fun getInitialState(): FilterValuesState {
        return FilterValuesState()
    }

    override fun processIntents(intent: FilterValuesIntent) {
        // Each intent gets its own coroutine in viewModelScope, so pending work is cancelled when
        // the view model is cleared.
        viewModelScope.launch {
            when (intent) {
                is FilterValuesIntent.Init -> processInit(intent.filter)
                is FilterValuesIntent.SelectValue -> processSelectValue(intent.id)
                is FilterValuesIntent.Reset -> processReset()
                is FilterValuesIntent.Save -> processApplyFilter()
                is FilterValuesIntent.Search -> processSearch(intent.rememberedText)
            }
        }
    }

    private suspend fun processSearch(rememberedText: String) {
        // The filter in state is passed back as is, so processInit sees the same object, keeps the
        // selection and rebuilds the pager with the new search text.
        updateStateAndExecuteIntent(
            handler = { state ->
                state.copy(search = rememberedText)
            },
            intent = FilterValuesIntent.Init(state.value?.filter)
        )
    }

    private fun processApplyFilter() {
        // Only values already paged into filterValuesList can be returned, so a selected id whose
        // page never loaded is dropped.
        val filterValueList = state.value?.filterValuesList
            ?.filter { filterValue ->
                state.value?.selectedItems?.contains(filterValue.id) ?: false
            }

        view?.let {
            val bundle = Bundle()
            bundle.putParcelableArrayList(
                "BUNDLE_KEY_FILTER_FILTER_ITEMS",
                ArrayList(filterValueList.orEmpty())
            )
            bundle.putString("BUNDLE_KEY_FILTER_API_NAME", state.value?.filter?.apiName)
            it.sendSignal("BUNDLE_KEY_FILTER_FILTER_ITEMS", bundle, true)
        }
    }

    private suspend fun processReset() {
        // Only the selection is cleared; the search text and the loaded values stay.
        updateState { state ->
            state.copy(selectedItems = emptyList())
        }
    }

    private suspend fun processSelectValue(filterValueId: String) {
        updateState { state ->
            val selectedValues = when {
                // A single-choice filter always holds one id, and tapping the chosen value again
                // keeps it. For a multi-choice filter, ["a"] becomes ["a","b"] after tapping "b",
                // then ["b"] after tapping "a".
                state.filter is FilterSingle -> listOf(filterValueId)
                state.selectedItems.contains(filterValueId) -> state.selectedItems - filterValueId
                else -> state.selectedItems + filterValueId
            }
            state.copy(selectedItems = selectedValues)
        }
    }

    private suspend fun processInit(filter: FilterItem?) {
        updateState { state ->
            val filterValuesList = arrayListOf<FilterValue>()
            // Identity, not equality: a different filter object starts from the ids in its own
            // filterValues, with a null id turned into "".
            val selectedValues = if (state.filter === filter) {
                state.selectedItems
            } else {
                filter?.filterValues?.map { it.id ?: "" } ?: emptyList()
            }
            // The factory uses the search text from this update, so any new source it creates
            // keeps that text.
            val pagingFlow: Flow<PagingData<FilterValue>> = Pager(
                config = PagingConfig(
                    pageSize = 20,
                    initialLoadSize = 20,
                    prefetchDistance = 6,
                    enablePlaceholders = false
                ),
                pagingSourceFactory = {
                    FilterValuesPagerSource(
                        this@FilterValuesViewModel,
                        filter,
                        state.search,
                        { list ->
                            viewModelScope.launch(Dispatchers.IO) {
                                // The list is added to whatever state is current when this runs,
                                // not the state captured at Init.
                                updateState { state ->
                                    state.copy(
                                        filterValuesList = state.filterValuesList.plus(list)
                                    )
                                }
                            }
                        }
                    )
                }
            )
                .flow
                .cachedIn(viewModelScope)
            state.copy(
                filter = filter,
                filterValues = pagingFlow,
                filterValuesList = filterValuesList,
                selectedItems = selectedValues
            )
        }
    }
}
