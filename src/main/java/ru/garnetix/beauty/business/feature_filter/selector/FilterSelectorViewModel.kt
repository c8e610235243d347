/*
 * Drives a screen where the user picks values for one filter. readArguments must run first: it
 * seeds ScreenState with the filter's api name, type, the full filter list and the ids to
 * preselect. The Paging object from initPaging forwards each page request to loadFilterValues,
 * which reads the api name, type and search from that state. Clicks change isSelected on the
 * loaded values. onReadyClick writes the selected values back into the matching FilterItem and
 * emits a navigation bundle carrying the whole filter list.
 */
package ru.garnetix.beauty.business.feature_filter.selector

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.Paging
import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.filter.FilterItemsRequest
import ru.garnetix.beauty.business.common.entity.filter.FilterDateRange
import ru.garnetix.beauty.business.common.entity.filter.FilterIntRange
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.filter.FilterValue
import ru.garnetix.beauty.business.common.entity.filter.toFilterValue
import ru.garnetix.beauty.business.common.utils.DateUtil

class FilterSelectorViewModel : BaseViewModel<BaseView>() {

    private val _screenState: MutableLiveData<ScreenState> = MutableLiveData()
    val screenState: LiveData<ScreenState> = _screenState
    /**
     * Ids chosen before the screen opened. Each id is dropped once a loaded page contains it, so
     * it is applied to later pages only while still unseen.
     */
    private val preSelectedItemIds = mutableListOf<String>()
    /**
     * Chooses between toggling several values and a single choice in onItemClick.
     */
    private var multiSelection = false
    var paging: Paging? = null

    data class ScreenState(
        val isLoading: Boolean = false,
        val filterApiName: String = "",
        val type: String = "",
        val filterValues: List<FilterValue> = listOf(),
        val filters: List<FilterItem> = emptyList(),
        val search: String = "",
        val navigationBundle: NavigationBundle = NavigationBundle()
    )

    data class NavigationBundle(val navigate: Boolean = false, val bundle: Bundle = Bundle())

    fun readArguments(bundle: Bundle?) {
        /**
         * The state is reset before the null check, so a null bundle still leaves a default state
         * with empty strings and lists.
         */
        _screenState.value = ScreenState()
        bundle ?: return
        multiSelection = bundle.getBoolean("BUNDLE_KEY_FILTER_MULTI_SELECTION", false)
        _screenState.value = screenState.value?.let {
            val filterType = bundle.getString("BUNDLE_KEY_FILTER_TYPE", "")
            val apiName = bundle.getString("BUNDLE_KEY_FILTER_API_NAME", "")
            it.copy(
                filterApiName = apiName,
                type = filterType,
                filters = bundle.getParcelableArrayListExtra("BUNDLE_KEY_FILTER_FILTER_ITEMS", FilterItem::class.java).toList()
            )
        }
        val argList = bundle.getStringArrayList("BUNDLE_KEY_FILTER_SELECTED_ITEMS")
        /**
         * Repeated calls add to the ids already held rather than replacing them.
         */
        preSelectedItemIds.addAll(argList?.toList() ?: emptyList())
    }

    fun initPaging() {
        paging = object : Paging() {
            override fun onLoadMore(limit: Int, offset: Int) {
                // Only the first page, at offset 0, may show the loading state.
                loadFilterValues(offset == 0, limit, offset)
            }
        }
    }

    fun onReload() {
        paging?.reset()
        paging?.load()
    }

    private fun loadFilterValues(showLoad: Boolean = true, limit: Int, offset: Int) {
        val isSearch = !_screenState.value?.search.isNullOrEmpty()
        // A search reload skips the loading state, so the current list stays visible while results
        // arrive.
        if (showLoad && isSearch.not()) {
            _screenState.value = _screenState.value?.copy(isLoading = true)
        }
        safeApiCall(
            call = {
                val search = _screenState.value?.search.orEmpty()
                val filterApiName = _screenState.value?.filterApiName.orEmpty()
                val type = _screenState.value?.type.orEmpty()
                repository.getFilterItems(FilterItemsRequest(filterApiName, type, limit, offset, search))
            },
            onSuccess = {
                val result = it.data
                // the first page replaces the list, otherwise the loaded page is appended
                val list = if (offset == 0) {
                    result.list.toFilterValue()
                } else {
                    (_screenState.value?.filterValues ?: emptyList()) + result.list.toFilterValue()
                }.toMutableList()

                paging?.updateState(result.list.size)

                if (preSelectedItemIds.isNotEmpty()) {
                    // On the first page every value is set to selected or not by membership. On
                    // later pages only newly matched ids are touched, so user clicks on earlier
                    // items survive. Example: preselected {a, c}, page one [a, b] gives a selected
                    // and b unselected, leaving {c}. A later page holding c marks it, leaving
                    // nothing.
                    list.forEachIndexed { index, value ->
                        if (offset == 0 || preSelectedItemIds.contains(value.id))
                            list[index] = value.copy(isSelected = preSelectedItemIds.contains(value.id))
                    }
                }
                preSelectedItemIds.removeAll(list.map { element -> element.id }.toSet())
                _screenState.postValue(_screenState.value?.copy(isLoading = false, filterValues = list))
            },
            onError = this::onGlobalError
        )
    }

    fun onReadyClick() {
        screenState.value?.let {
            // The matching FilterItem is changed in place: its filterValues become only the
            // selected values.
            val filter = it.filters.firstOrNull { it.apiName == screenState.value?.filterApiName }
                ?.apply {
                    filterValues = it.filterValues.filter { it.isSelected }
                }
            it.filters.update(filter, filter)
        }
        _screenState.value = screenState.value?.let {
            // The result uses the same key as the input, so the caller reads back the full,
            // updated filter list.
            val outBundle = Bundle().also { bundle ->
                bundle.putParcelableArrayList(
                    "BUNDLE_KEY_FILTER_FILTER_ITEMS",
                    ArrayList(it.filters)
                )
            }
            it.copy(navigationBundle = NavigationBundle(true, outBundle))
        }
    }

    fun onItemClick(filterValue: FilterValue) {
        val filterValues = screenState.value?.filterValues
        if (multiSelection) {
            val updatedList = filterValues?.map {
                // Only the clicked value flips. Example: [x on, y off] with a click on y gives [x
                // on, y on]; a second click on y turns it off.
                FilterValue(
                    it.id,
                    it.name,
                    if (it.id == filterValue.id) !it.isSelected else it.isSelected
                )
            }
            _screenState.value = screenState.value?.copy(filterValues = updatedList.orEmpty())
        } else {
            // All values are cleared and then the clicked one is selected. A click on the already
            // selected value leaves it selected.
            val updatedList = filterValues?.map {
                it.copy(isSelected = false)
            }
            _screenState.value = screenState.value?.copy(
                filterValues = updatedList?.map {
                    it.copy(isSelected = it.id == filterValue.id)
                }.orEmpty()
            )
        }
    }

    fun onClearFilters() {
        _screenState.value = screenState.value?.copy(
            filterValues = screenState.value?.filterValues?.map {
                it.copy(isSelected = false, from = null, to = null)
            }.orEmpty()
        )
        // Range filters also keep bounds on the matching filter's filterListItem. These are
        // cleared in place, and first throws if no filter has the current api name.
        if (screenState.value?.type == "date_range") {
            (screenState.value?.filters?.first { it.apiName == screenState.value?.filterApiName } as FilterDateRange).filterListItem?.from = null
            (screenState.value?.filters?.first { it.apiName == screenState.value?.filterApiName } as FilterDateRange).filterListItem?.to = null
        }
        if (screenState.value?.type == "int_range") {
            (screenState.value?.filters?.first { it.apiName == screenState.value?.filterApiName } as FilterIntRange).filterListItem?.from = null
            (screenState.value?.filters?.first { it.apiName == screenState.value?.filterApiName } as FilterIntRange).filterListItem?.to = null
        }
        // The in-place range changes are not visible through a copy, so the current state is
        // posted again for observers.
        _screenState.postValue(screenState.value)
    }

    fun onSearchInput(searchQuery: String) {
        // The query is stored before the reset so that the request built in loadFilterValues
        // carries it.
        _screenState.value = screenState.value?.copy(search = searchQuery)
        paging?.reset()
        paging?.load()
    }

    /**
     * Mutates the matching FilterDateRange without emitting state. The value is carried out later
     * by onReadyClick through the shared filters list.
     */
    fun updateStartDate(date: Long) {
        (screenState.value?.filters?.first {
            it.apiName == screenState.value?.filterApiName
        } as FilterDateRange).filterListItem?.from = DateUtil.createDate(date)
    }

    /**
     * Same as updateStartDate but for the end bound; the cast fails if the current filter is not a
     * FilterDateRange.
     */
    fun updateEndDate(date: Long) {
        (screenState.value?.filters?.first {
            it.apiName == screenState.value?.filterApiName
        } as FilterDateRange).filterListItem?.to = DateUtil.createDate(date)
    }

    /**
     * No setup here: state comes from readArguments and paging from initPaging.
     */
    override fun init() {}
}
