/*
 * Holds the filter being edited, its full item list and the current search result, and exposes the
 * search result paired with the filter as one flow. init publishes the filter's items as both the
 * full and the searched list. onSearchQuerySubmit refilters the full list by searchQuery.
 */
package ru.garnetix.beauty.business.feature_finance.filter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.FilterItem
import ru.garnetix.beauty.business.common.entity.OperationsFilter

class FilterViewModel : BaseViewModel<FilterView>(), FilterViewModelInterface {

  var filter: OperationsFilter? = null

  var searchQuery: String = ""

  var providerFilter: MutableLiveData<OperationsFilter> = MutableLiveData()

  var providerFilters: MutableLiveData<List<FilterItem>> = MutableLiveData(arrayListOf())
  var providerSearchFilters: MutableLiveData<List<FilterItem>> = MutableLiveData(arrayListOf())

  /**
   * combine emits only after both sources have a value, so nothing arrives before init posts the
   * filter; each later search result re-emits with the latest filter.
   */
  val providerSearchFiltersAndFilter: Flow<Pair<List<FilterItem>, OperationsFilter>> = combine(
    providerSearchFilters.asFlow(),
    providerFilter.asFlow()
  ) { list, filter -> Pair(list, filter) }

  override fun init() {
    providerFilters.postValue(filter?.items)
    providerSearchFilters.postValue(filter?.items)
    providerFilter.postValue(filter)
  }

  override fun onSearchQuerySubmit() {
    // Case-insensitive substring match: "cut" keeps "Haircut". An empty query keeps every item,
    // and a null full list yields an empty result.
    val searchResult = providerFilters.value?.filter {
      it.name.lowercase().contains(searchQuery.lowercase())
    } ?: arrayListOf()
    providerSearchFilters.postValue(searchResult)
  }
}
