/*
 * Keeps a filter screen's state in one LiveData ScreenState. readArguments seeds it from a Bundle
 * and can load filters from the repository, merging them with the ones it already holds. User
 * actions either change filter items in place or copy the state. Opening a filter writes a
 * NavigationBundle, and clearNavigation resets it. Most methods act on screenState.value, which
 * stays null until readArguments has run.
 */
package ru.garnetix.beauty.business.feature_filter.filter

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.filter.FilterRequest
import ru.garnetix.beauty.business.common.entity.filter.FilterBool
import ru.garnetix.beauty.business.common.entity.filter.FilterDateRange
import ru.garnetix.beauty.business.common.entity.filter.FilterEntries
import ru.garnetix.beauty.business.common.entity.filter.FilterInt
import ru.garnetix.beauty.business.common.entity.filter.FilterIntRange
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.filter.FilterMulti
import ru.garnetix.beauty.business.common.entity.filter.FilterSingle
import ru.garnetix.beauty.business.common.entity.filter.toFilterItems

class FilterViewModel: BaseViewModel<BaseView>(){

    private val _screenState = MutableLiveData<ScreenState>()
    val screenState: LiveData<ScreenState> get() = _screenState

    fun readArguments(bundle: Bundle?, load: Boolean) {
        // Each call resets to defaults and drops earlier filters. With a null bundle the state
        // stays default and nothing loads, even if load is true.
        _screenState.value = ScreenState()

        bundle?.let { bundleNotNull ->
            _screenState.value = screenState.value?.copy(
                filters = bundleNotNull.getParcelableArrayListExtra("BUNDLE_KEY_FILTER_FILTER_ITEMS", FilterItem::class.java),
                filterEntry = bundleNotNull.getString("BUNDLE_KEY_FILTER_CONTROLLER", FilterEntries.SALES_LIST.controller),
            )


            if (load) {
                loadFilters()
            }
        }
    }

    private fun loadFilters() {
        _screenState.value = screenState.value?.copy(isLoading = true)

        // The request uses the state's filterEntry. The result goes through toFilterItems and
        // getFilters and is set with postValue, so the success callback may run off the main
        // thread. Only the success path clears isLoading.
        safeApiCall(
            call = { repository.getFiltersByPlace(FilterRequest(screenState.value?.filterEntry ?: FilterEntries.SALES_LIST.controller)) },
            onSuccess = { it ->
                val arrayList = it.data.toFilterItems()
                _screenState.postValue(_screenState.value?.copy(
                    isLoading = false,
                    filters = getFilters((arrayList))
                ))
            },
            onError = { error ->
                onGlobalError(error)
            }
        )
    }


    // Filters already present in the state replace the freshly loaded ones with the same api name
    private fun getFilters(newList: List<FilterItem>): List<FilterItem> {
        // The result keeps the order and length of newList, and old filters whose apiName is
        // absent from it are dropped. For example, old [a*, b*] and new [b, c] give [b*, c].
        val returnList = mutableListOf<FilterItem>()

        newList.forEachIndexed() { index, newItem ->
            if (_screenState.value?.filters?.map { it.apiName  }?.toMutableList()?.contains(newItem.apiName) == true)
                // first cannot miss here because the contains check passed. With duplicate
                // apiNames, the earliest old item wins.
                _screenState.value?.filters?.first() { it.apiName == newItem.apiName }?.let { returnList.add(index, it) }
            else
                returnList.add(index, newItem)
        }

        return returnList
    }

    override fun init() {

    }


    /**
     * Reloads using the filterEntry already held in the state.
     */
    fun onReload(){
        loadFilters()
    }


    fun onReadyClick() {
        _screenState.value = screenState.value?.copy(isReady = true)
    }

    fun onFilterClick(filterApiName: String, type: String) {
        openCustomFilterItems(filterApiName, type)
    }

    /**
     * filterApiName must name a FilterInt in the state, or the cast fails. The item is changed in
     * place, null text is stored as "", and the same state object is reposted to notify observers.
     */
    fun onFilterTextChanged(filterApiName: String, text: String?) {
        (screenState.value?.filters?.firstOrNull {it.apiName == filterApiName} as FilterInt).apply { filterListItem?.value = text ?: "" }
        _screenState.postValue(screenState.value)
    }

    /**
     * The FilterBool is changed in place without a LiveData update, so observers see it only on
     * the next emission.
     */
    fun onFilterChecked(checked: Boolean, filterApiName: String) {
        (screenState.value?.filters?.firstOrNull {it.apiName == filterApiName} as FilterBool).apply { value = checked }
    }

    private fun openCustomFilterItems(filterApiName: String, type: String) {
        // For single and multi filters, this collects the ids of the chosen filterValues, skipping
        // empty lists and null ids. A multi filter with values of ids "1" and "2" yields
        // ["1","2"]. Other types send an empty list.
        val selectedItems: ArrayList<String> = when(type){
            "single", "multi" -> {
                screenState.value?.filters?.filter { it.apiName == filterApiName }?.map { it.filterValues }?.filter { !it.isNullOrEmpty() }?.map { it?.map { v ->  v.id} }
                    ?.flatMap { it.orEmpty() }?.filterNotNull()?.toCollection(ArrayList()) ?: arrayListOf()
            }
            else -> arrayListOf()
        }

        _screenState.value = screenState.value?.let { state ->
            val navBundle = Bundle().apply {
                putString("BUNDLE_KEY_FILTER_API_NAME", filterApiName)
                putString("BUNDLE_KEY_FILTER_TYPE", type)
                // The whole filter list is passed on, not only the clicked filter.
                putParcelableArrayList("BUNDLE_KEY_FILTER_FILTER_ITEMS", arrayListOf<Parcelable>().apply { (screenState.value?.filters ?: listOf()).toCollection(this) })
                putBoolean("BUNDLE_KEY_FILTER_MULTI_SELECTION", type == "multi")
                putStringArrayList("BUNDLE_KEY_FILTER_SELECTED_ITEMS", selectedItems)
            }
            // NavigationBundle.type is left at its empty default, and the filter type travels in
            // the bundle instead.
            state.copy(
                navigationBundle = NavigationBundle(
                    navigate = true,
                    bundle = navBundle
                )
            )
        }
    }

    fun clearNavigation() {
        _screenState.value = screenState.value?.copy(navigationBundle = NavigationBundle())
    }

    fun clearFilters() {
        // Each known subtype is rebuilt with an empty list in its second argument, keeping id,
        // apiName, name and type. FilterBool is reset to false, and single and multi filters keep
        // their defaultValues. Any other subtype is removed by mapNotNull.
        val filters = _screenState.value?.filters?.mapNotNull { item ->
            when(item) {
                is FilterBool -> FilterBool(item.id, emptyList(), item.apiName, item.name, item.type, false)
                is FilterSingle -> FilterSingle(item.id, emptyList(), item.apiName, item.name, item.type, defaultValues = item.defaultValues)
                is FilterMulti -> FilterMulti(item.id, emptyList(), item.apiName, item.name, item.type, item.defaultValues)
                is FilterDateRange -> FilterDateRange(item.id, emptyList(), item.apiName, item.name, item.type)
                is FilterIntRange -> FilterIntRange(item.id, emptyList(), item.apiName, item.name, item.type)
                is FilterInt -> FilterInt(item.id, emptyList(), item.apiName, item.name, item.type)
                else -> null
            }
        }

        _screenState.value = screenState.value?.copy(filters = filters ?: listOf())
    }

    data class ScreenState(
        val isLoading: Boolean = false,
        val filters: List<FilterItem> = listOf(),
        val filterEntry: String = FilterEntries.SALES_STATISTICS.controller,
        val isReady: Boolean = false,
        val navigationBundle: NavigationBundle = NavigationBundle()
    )

    /**
     * The default instance, with navigate false and an empty Bundle, means no pending navigation.
     * clearNavigation restores it.
     */
    data class NavigationBundle(
        val navigate: Boolean = false,
        val type: String = "",
        val bundle: Bundle = Bundle()
    )

}
