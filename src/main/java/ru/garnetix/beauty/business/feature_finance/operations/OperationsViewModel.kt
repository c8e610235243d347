/*
 * Holds the state of the operations list (period, filters, search query and the pages loaded so
 * far) and fetches pages from the repository. Each change of period, filters or query goes through
 * resetAndLoad, which empties the list and asks the view to invalidate. A token in stopDoubleLoad
 * allows one page request at a time and drops results of requests started before a reset. Deletion
 * acts on the position stored by the last item click.
 */
package ru.garnetix.beauty.business.feature_finance.operations

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import java.util.Calendar
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.OperationsRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.OperationsResponse
import ru.garnetix.beauty.business.common.entity.OperationsFilter
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.feature_finance.R

class OperationsViewModel : BaseViewModel<OperationsView>() {
    var response: OperationsResponse? = null
    val operations = mutableListOf<OperationsResponse.Operation>()
    var period: MainPeriod = NowPeriod(Calendar.getInstance())
    var filters = arrayListOf(
        OperationsFilter(1, App.getStr(R.string.article_movement)),
        OperationsFilter(2, App.getStr(R.string.cashbox)),
        OperationsFilter(3, App.getStr(R.string.payment_type))
    )
    /**
     * Set by onItemClick; removeOperation deletes the operation at this index.
     */
    var lastClickedPosition = 0

    // Non-null while a page request is in flight
    var stopDoubleLoad: Any? = null

    /**
     * Starts with the initial period; readArgs and the period handlers post new values to it.
     */
    val providerPeriod = MutableLiveData(period)
    val providerOperations: MutableLiveData<List<OperationsResponse.Operation>> =
        MutableLiveData(mutableListOf())
    var providerResponse: MutableLiveData<OperationsResponse> = MutableLiveData()
    var providerActiveFilters = MutableLiveData(0)
    var providerFilters = MutableLiveData<List<String>>(mutableListOf())
    var searchQuery = ""

    override fun init() {
        // Counts the filters that have at least one checked id. If only the article movement
        // filter has ids checked, this posts 1.
        providerActiveFilters.postValue(filters.filter { it.checkedIds.isNotEmpty() }.size)
    }

    fun loadOperations(
        limit: Int,
        offset: Int
    ) {
        // While a request is running, further calls are dropped entirely rather than queued.
        if (stopDoubleLoad != null) return
        val token = Any()
        stopDoubleLoad = token

        // A first-page request with data already cached does not fetch again. With 40 cached
        // operations, the view gets updatePaging(40).
        if (operations.isNotEmpty() && offset == 0) {
            view?.updatePaging(operations.size)
            stopDoubleLoad = null
            return
        }

        // The spinner only appears for the first page of an empty list, not when appending pages.
        if (offset == 0 && operations.isEmpty()) {
            view?.showProgressBar()
        }

        val model = OperationsRequest(
            period,
            limit,
            offset,
            filters,
            searchQuery
        )

        safeApiCall(
            call = { repository.apiGetOperations(model) },
            onSuccess = onSuccess@{ data ->
                runOnUi {
                    // resetAndLoad clears the token, so a response from a request started before a
                    // reset fails this identity check and is discarded instead of being appended
                    // to the new list.
                    if (stopDoubleLoad !== token) return@runOnUi
                    view?.hideProgressBar()
                    view?.hideErrorView()

                    response = data
                    providerResponse.postValue(data)

                    // Pages are appended in the order their responses arrive.
                    data.data.operations.forEach {
                        operations.add(it)
                    }

                    providerOperations.postValue(operations)
                    // Reports the size of this page, not the total loaded.
                    view?.updatePaging(data.data.operations.size)
                    stopDoubleLoad = null
                }
            },
            onError = { e ->
                if (stopDoubleLoad === token) {
                    // The token is released only if it is still current, so a stale failure cannot
                    // unlock a newer request. onPagingError is told whether the first page failed.
                    stopDoubleLoad = null
                    onPagingError(e, offset == 0)
                }
            }
        )
    }

    fun onNextClicked() {
        // postValue is asynchronous, so this.period is also set directly and the reload's request
        // uses the new period at once.
        val period = providerPeriod.value?.next() as MainPeriod
        providerPeriod.postValue(period)
        this.period = period
        resetAndLoad()
    }

    fun onPrevClicked() {
        val period = providerPeriod.value?.prev() as MainPeriod
        providerPeriod.postValue(period)
        this.period = period
        resetAndLoad()
    }

    fun onFilterClicked() {
        view?.openFilters(filters)
    }

    fun onFiltersCodeReceived(filters: ArrayList<OperationsFilter>) {
        this.filters = filters

        resetAndLoad()
    }

    fun onPeriodChecked(period: MainPeriod) {
        // A custom period is not applied here. The view is asked to let the user pick it, and
        // nothing reloads yet.
        if (period is CustomPeriod)
            view?.showPeriodChoosing(period)
        else {
            providerPeriod.postValue(period)
            this.period = period
            resetAndLoad()
        }
    }

    /**
     * Nulling the token both unlocks loading and invalidates any request still in flight.
     */
    fun resetAndLoad() {
        operations.clear()
        stopDoubleLoad = null
        providerOperations.postValue(arrayListOf())
        view?.invalidate()
    }

    /**
     * Deletes the operation at lastClickedPosition on the server. On success it removes the item
     * at that same index locally, so the index must still point to that item when the response
     * arrives.
     */
    fun removeOperation() {
        view?.showProgressDialog()
        if (operations.isEmpty()) {
            return
        }
        safeApiCall(
            call = { repository.apiRemoveOperation(operations[lastClickedPosition].id) },
            onSuccess = onSuccess@{ data ->
                runOnUi {
                    operations.removeAt(lastClickedPosition)
                    view?.hideProgressDialog()
                    providerOperations.postValue(operations)
                }
            },
            onError = { e ->
                onError(e)
            }
        )
    }

    fun onSearchQuerySubmit() {
        resetAndLoad()
    }

    fun onItemClick(
        v: View,
        position: Int
    ) {
        // The position is stored for both views so that the later confirmation can call
        // removeOperation without it.
        lastClickedPosition = position

        if (v.id == R.id.btnDelete) {
            view?.showRemoveDialog()
        }

        if (v.id == R.id.operationContent) {
            view?.openOperation(operations[position])
        }
    }

    fun readArgs(arguments: Bundle?) {
        // getInt returns 0 when the key is absent, and 0 is treated as "no group".
        val groupId = arguments?.getInt("group_id") ?: 0

        if (groupId != 0) {
            // The group id is added, as a Long, to the checked ids of the filter with id 1
            // (article movement).
            filters.firstOrNull { it.id == 1 }?.checkedIds?.add(groupId.toLong())
        }

        // A period passed in the arguments replaces the default current period and is posted for
        // observers.
        val period = arguments?.getParcelable<MainPeriod>("period")
        if (period != null) {
            this.period = period
            providerPeriod.postValue(period)
        }
    }
}
