/*
 * Backs the finance operations filter screen: on first init it loads finance data, then cash
 * boxes, fills each filter's item list by its id, and publishes the results through LiveData. The
 * plain filters list is the state every handler works on, and providerFilters posts that same
 * list. The response field caches the finance data, so later inits and item clicks reuse it.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.filters

import android.view.View
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.FilterItem
import ru.garnetix.beauty.business.common.entity.OperationsFilter
import ru.garnetix.beauty.business.common.data.network.entity.CashboxListResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.FinanceDataResponse

class OperationsFiltersViewModel : BaseViewModel<OperationsFiltersView>(),
    OperationsFiltersViewModelInterface {

    var response: FinanceDataResponse? = null

    var filters: ArrayList<OperationsFilter> = arrayListOf()

    var providerFilters = MutableLiveData<ArrayList<OperationsFilter>>(arrayListOf())

    var providerCashBoxes = MutableLiveData<CashboxListResponse>()

    var providerResponse = MutableLiveData<FinanceDataResponse>()

    var providerActiveFilters = MutableLiveData(0)

    override fun init() {
        // Counts the filters with at least one checked id; for example, two of three filters with
        // selections posts 2.
        providerActiveFilters.postValue(filters.filter { it.checkedIds.isNotEmpty() }.size)
        // The network load runs only while no finance data is cached, so a repeat init just
        // refreshes the count.
        if (response == null) {
            view?.showProgressBar()
            // Cash boxes are requested inside the finance-data success callback, so both results
            // are at hand when the filters get filled.
            executeQuery(repository.apiLoadFinanceData(), { response ->
                executeQuery(repository.apiLoadCashBoxes(), { response1 ->
                    view?.hideProgressBar()
                    providerCashBoxes.postValue(response1)
                    this@OperationsFiltersViewModel.response = response

                    providerResponse.postValue(response)

                    filters.forEach {
                        // Filter id 1 takes articles, 2 takes cash boxes and 3 takes payments.
                        // Missing articles or payments become an empty list, and other ids are
                        // left untouched.
                        when (it.id) {
                            1 -> {
                                it.items = response.data?.articles ?: arrayListOf()
                            }
                            2 -> {
                                it.items = response1.data
                            }
                            3 -> {
                                it.items = response.data?.payments ?: arrayListOf()
                            }
                        }
                    }
                    providerFilters.postValue(filters)
                }, { onGlobalError(it) })
            }, { onGlobalError(it) })
        }
    }

    override fun onFiltersAppliedClicked() {
        providerFilters.value?.let { view?.sendFilters(it) }
    }

    override fun onClearClicked() {
        // Checked ids are emptied in place on the shared filter objects, so the active count then
        // posts 0.
        filters.forEach { it.checkedIds.clear() }
        providerActiveFilters.postValue(filters.filter { it.checkedIds.isNotEmpty() }.size)
        providerFilters.postValue(filters)
    }

    override fun onItemClick(v: View, position: Int) {
        // Position indexes into filters, and a click outside its range is ignored. Ids other than
        // 1 and 2 open with payments.
        val filter = filters.getOrNull(position) ?: return
        when (filter.id) {
            1 -> view?.openFilterFragment(filter, response?.data?.articles ?: arrayListOf())
            2 -> view?.openFilterFragment(
                filter,
                providerCashBoxes.value?.data as ArrayList<out FilterItem>
            )
            else -> view?.openFilterFragment(
                filter,
                response?.data?.payments ?: arrayListOf()
            )
        }
    }

}
