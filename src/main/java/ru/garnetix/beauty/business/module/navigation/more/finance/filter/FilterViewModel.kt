/*
 * Keeps the filter, its full item list and the current search result for the filter screen. init
 * posts the filter's items as both the full list and the search result, and then posts the filter
 * itself. onSearchQuerySubmit rebuilds the search result from the full list.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.filter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.combine
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.FilterItem
import ru.garnetix.beauty.business.common.entity.OperationsFilter

class FilterViewModel : BaseViewModel<FilterView>(), FilterViewModelInterface {
    var filter: OperationsFilter? = null
    var searchQuery = ""
    var providerFilter: MutableLiveData<OperationsFilter> = MutableLiveData<OperationsFilter>()
    var providerFilters: MutableLiveData<List<FilterItem>> = MutableLiveData<List<FilterItem>>(ArrayList())
    var providerSearchFilters: MutableLiveData<List<FilterItem>> = MutableLiveData<List<FilterItem>>(ArrayList())
    /**
     * combine emits only after both sources have a value. providerSearchFilters starts as an empty
     * list, while providerFilter starts without one, so no pair appears until a filter is posted.
     */
    val providerSearchFiltersAndFilter = providerSearchFilters.asFlow().combine(
        providerFilter.asFlow()
    ) { filters, operations ->
        Pair(filters, operations)
    }

    override fun init() {
        providerFilters.postValue(
            filter?.items
        )
        providerSearchFilters.postValue(
            filter?.items
        )
        providerFilter.postValue(filter)
    }

    override fun onSearchQuerySubmit() {
        // Matches names by case-insensitive substring, so the query "cut" keeps "Haircut". An
        // empty query keeps every item. If the full list is null, the result is empty.
        var contacts: List<FilterItem> = ArrayList()
        providerFilters.value?.let {
            contacts = it.filter { c ->
                c.name.lowercase().contains(searchQuery.lowercase())
            }
        }
        providerSearchFilters.postValue(contacts
        )
    }
}
