/*
 * Backs the finance operations filter screen. It loads finance data and then cash boxes, fills
 * each filter's selectable items by filter id, and publishes the filters, the active-filter count
 * and both responses through LiveData. The `filters` list is shared mutable state and should be
 * filled before init, since init counts and fills only the entries already present. Item clicks
 * open a selection screen for one filter, and apply sends the current filter list to the view.
 */
package ru.garnetix.beauty.business.feature_finance.filters

import android.view.View
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.CashboxListResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.FinanceDataResponse
import ru.garnetix.beauty.business.common.entity.FilterItem
import ru.garnetix.beauty.business.common.entity.OperationsFilter

class OperationsFiltersViewModel : BaseViewModel<OperationsFiltersView>(),
    OperationsFiltersViewModelInterface {
    var filters = arrayListOf<OperationsFilter>()
    var providerFilters = MutableLiveData<ArrayList<OperationsFilter>>(arrayListOf())
    var providerCashBoxes = MutableLiveData<CashboxListResponse>()
    var providerResponse = MutableLiveData<FinanceDataResponse>()
    var providerActiveFilters = MutableLiveData(0)

    var response: FinanceDataResponse? = null

    override fun init() {
        // Counts filters that have at least one checked id, so three filters with selections in
        // one of them posts 1. This runs on every init, even when the data is already loaded.
        providerActiveFilters.postValue(filters.filter { it.checkedIds.isNotEmpty() }.size)

        // A non-null response means the data was loaded, so repeated init calls skip the network
        // and keep the existing items.
        if (response == null) {
            view?.showProgressBar()
            // Finance data first, then cash boxes; filter items are filled once both are loaded
            safeApiCall({
                repository.apiLoadFinanceData()
            }, { financeData ->
                safeApiCall({ repository.apiLoadCashBoxes(0) }, { cashBoxes ->
                    runOnUi { view?.hideProgressBar() }
                    providerCashBoxes.postValue(cashBoxes)
                    response = financeData
                    providerResponse.postValue(financeData)
                    // Ids 1, 2 and 3 take articles, cash boxes and payments; any other id keeps
                    // its items.
                    filters.forEach {
                        when (it.id) {
                            1 ->
                                it.items =
                                    (response?.data?.articles ?: arrayListOf()) as List<FilterItem>

                            2 -> it.items =
                                cashBoxes.data

                            3 -> it.items =
                                (response?.data?.payments ?: arrayListOf()) as List<FilterItem>
                        }
                    }
                    // Posts the same list instance that later clicks mutate, so observers also see
                    // later changes to checkedIds.
                    providerFilters.postValue(filters)
                }, {
                    onGlobalError(it)
                })
            }, {
                onGlobalError(it)
            })
        }
    }

    override fun onFiltersAppliedClicked() {
        // Sends nothing while providerFilters holds no value.
        providerFilters.value?.let {
            view?.sendFilters(it)
        }
    }

    override fun onClearClicked() {
        // Clears selections in place on the shared filter objects, so the recount below always
        // posts 0.
        filters.forEach {
            it.checkedIds.clear()
        }
        providerActiveFilters.postValue(filters.filter { it.checkedIds.isNotEmpty() }.size)
        providerFilters.postValue(filters)
    }

    override fun onItemClick(v: View, position: Int) {
        // Positions outside the list are ignored.
        val filter = filters.getOrNull(position) ?: return
        when (filter.id) {
            1 -> view?.openFilterFragment(
                filter,
                (response?.data?.articles ?: arrayListOf())
            )
            2 -> view?.openFilterFragment(
                filter,
                providerCashBoxes.value?.data as java.util.ArrayList<out FilterItem>
            )
            else -> view?.openFilterFragment(
                filter,
                (response?.data?.payments ?: arrayListOf()),
            )
        }
    }
}
