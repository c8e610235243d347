/*
 * Loads the filter definitions for one controller and optional version through the view model. It
 * then fills each filter's selectable items with a second request per filter, and keeps the result
 * in a state flow that Compose screens observe. Loading starts in the constructor, so the flow
 * stays empty until the first response arrives. Each item response merges into the current list by
 * filter id and refreshes the snapshot that clearFilter restores. Selection calls then edit the
 * live list by position without touching that snapshot, and errors from either request go to the
 * view model's onError, leaving the list as it was.
 */
package ru.garnetix.beauty.business.common.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.filter.FilterItemsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.filter.FilterRequest

class DynamicFiltersBuilder(
    private val viewModel: BaseViewModel<*>,
    private val controller: String,
    private val version: String? = null
) {

    /**
     * Backing list for allFilters; every change replaces the whole list with new copies of
     * FiltersData, so collectors see each change as a new value.
     */
    private val _allFilters = MutableStateFlow<List<FiltersData>>(listOf())

    val allFilters: StateFlow<List<FiltersData>> = _allFilters

    @Composable
    fun collectAsState(): State<List<FiltersData>> = allFilters.collectAsState()

    /**
     * The list as of the latest item response, including its freshly loaded items, which
     * clearFilter restores. It stays empty until an item request succeeds, so clearing before that
     * empties the filters.
     */
    private var cleanFilters: List<FiltersData> = listOf()

    val repository: Repository = Repository.getInstance()

    init {
        getDynamicFilters()
    }


    private fun getDynamicFilters() {
        viewModel.safeApiCall(
            call = {
                viewModel.repository.getFiltersByPlace(
                    FilterRequest(
                        controller = controller,
                        version = version
                    )
                )
            },
            onSuccess = { result ->
                _allFilters.update {
                    // Filters arrive here without items; getItemFilter fills them in, so it has to
                    // run after this update has stored the list.
                    result.data.map { data ->
                        FiltersData(
                            id = data.id,
                            name = data.name,
                            type = data.type,
                            value = data.value,
                            defaultValues = data.defaultValues
                        )
                    }
                }
                getItemFilter()
            },
            onError = { error ->
                viewModel.onError(error)
            }
        )
    }

    private fun getItemFilter() {
        // Reads the list just stored, so one item request is sent per filter, and none when no
        // filters came back. Each response is matched by id, so the order in which responses
        // arrive does not matter.
        allFilters.value.forEach { data ->
            viewModel.safeApiCall(
                call = { viewModel.repository.getFilterItems(FilterItemsRequest(name = data.name, type = data.type)) },
                onSuccess = { result ->
                    _allFilters.update { updateAllFilter ->
                        updateAllFilter.map { listValue ->
                            if (listValue.id == data.id) {
                                // Replaces the filter's items wholesale, so any selection already
                                // made in that filter is dropped.
                                listValue.copy(
                                    listValue = result.data.list.map { itemValue ->
                                        FilterListItemData(
                                            id = itemValue.id,
                                            value = itemValue.value,
                                            from = itemValue.from,
                                            to = itemValue.to
                                        )
                                    }
                                )
                            } else listValue
                        }.also { cleanFilters = it }
                    }
                },
                onError = { error ->
                    viewModel.onError(error)
                }
            )
        }
    }

    fun clearFilter() {
        _allFilters.value = cleanFilters
    }

    /**
     * Replaces the items of the filter at that position; an index outside the list changes
     * nothing.
     */
    fun selectFilterList(indexNew: Int, filterList: List<FilterListItemData>) {
        _allFilters.update { updateAllFilter ->
            updateAllFilter.mapIndexed { index, listValue ->
                if (index == indexNew) listValue.copy(listValue = filterList)
                else listValue
            }
        }
    }

    fun selectFilter(indexNew: Int, filter: FilterListItemData) {
        _allFilters.update { updateAllFilter ->
            updateAllFilter.mapIndexed { index, listValue ->
                if (index == indexNew) {
                    listValue.copy(
                        listValue = listValue.listValue.map {
                            // Toggles only the item whose id matches, so selecting an item that is
                            // already selected deselects it.
                            if (filter.id == it.id) it.copy(isSelected = !it.isSelected) else it
                        })
                } else listValue
            }
        }
    }
}
