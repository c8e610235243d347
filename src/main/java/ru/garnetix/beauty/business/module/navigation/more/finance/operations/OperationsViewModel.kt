/*
 * Holds the operations list and loads it page by page for the current period, filters and search
 * query. The view calls loadOperations with a limit and offset, and each response page is appended
 * to operations. Changes to the period, filters or search go through resetAndLoad. It empties the
 * list, makes pending responses stale and asks the view to restart paging. Item taps record
 * lastClickedPosition, which removeOperation uses later.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operations

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import java.util.Calendar
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.OperationsFilter
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.data.network.entity.request.OperationsRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.OperationsResponse

/**
 * ViewModel операций.
 */
class OperationsViewModel : BaseViewModel<OperationsView>() {

    var response: OperationsResponse? = null
    var searchQuery = ""
    val operations: MutableList<OperationsResponse.Operation> = ArrayList()
    var period: MainPeriod = NowPeriod(Calendar.getInstance())
    /**
     * Next and previous navigation read the period from this LiveData, not from the period field.
     */
    val providerPeriod = MutableLiveData(period as MainPeriod)
    val providerOperations = MutableLiveData<List<OperationsResponse.Operation>>(ArrayList())
    var lastClickedPosition = 0
    // Bumped by each request and by resetAndLoad, so an older response is dropped
    private var loadRequestId = 0
    var providerResponse = MutableLiveData<OperationsResponse>()
    var filters = arrayListOf(
        OperationsFilter(1, Beauty.getStr(R.string.article_movement)),
        OperationsFilter(2, Beauty.getStr(R.string.cashbox)),
        OperationsFilter(3, Beauty.getStr(R.string.payment_type)),
    )
    var providerActiveFilters = MutableLiveData(0)
    var providerFilters = MutableLiveData<List<String>>(mutableListOf())

    fun readArgs(arguments: Bundle?) {
        // A missing key also gives 0, because getInt defaults to it, and 0 means no group is
        // preselected.
        val groupId = arguments?.getInt("group_id") ?: 0
        if (groupId != 0) {
            // Preselects the group in the filter with id 1. Nothing happens if that filter is
            // missing or its checkedIds is null.
            filters.firstOrNull { it.id == 1 }?.checkedIds?.add(groupId.toLong())
        }
        val period = arguments?.getParcelable<MainPeriod>("period")
        if (period != null) {
            this.period = period
            providerPeriod.postValue(period)
        }
    }

    override fun init() {
        // Counts the filters with at least one checked id. For example, a group preselected in
        // readArgs gives 1.
        val size = filters.count { !it.checkedIds.isNullOrEmpty() }
        providerActiveFilters.postValue(size)
    }

    fun onSearchQuerySubmit() {
        resetAndLoad()
    }

    fun loadOperations(limit: Int, offset: Int) {
        // Asking for the first page while rows are already held reuses them without a network
        // call.
        if (operations.isNotEmpty() && offset == 0) {
            view?.updatePaging(operations.size)
            return
        } else if (offset == 0 && operations.isEmpty()) view?.showProgressBar()
        val request = OperationsRequest(period, limit, offset, filters, searchQuery)
        // The id is captured so the callback can tell whether a newer request or a reset happened
        // in the meantime.
        val requestId = ++loadRequestId
        executeQuery(repository.apiGetOperations(request), {
            // For example, request 3 is in flight and the user changes the period, so the counter
            // becomes 4. Request 3's response is then dropped instead of adding old-period rows.
            if (requestId != loadRequestId) return@executeQuery
            view?.hideProgressBar()
            view?.hideErrorView()
            response = it
            providerResponse.postValue(response)
            // The page is appended, so the list keeps pages in the order their responses are
            // accepted.
            for (operation in it.data.operations) operations.add(operation)
            // Posts the same mutable list object each time, not a copy.
            providerOperations.postValue(operations)
            view?.updatePaging(it.data.operations.size)
        }) { onPagingError(it, offset == 0) }
    }

    fun onNextClicked() {
        // If next() returns null, the period stays unchanged and nothing reloads.
        providerPeriod.value?.next()?.let {
            providerPeriod.postValue(it)
            period = it
            resetAndLoad()
        }
    }

    fun onPrevClicked() {
        providerPeriod.value?.prev()?.let {
            providerPeriod.postValue(it)
            period = it
            resetAndLoad()
        }
    }

    fun onFilterClicked() {
        view?.openFilters(filters)
    }

    fun onFiltersCodeReceived(filters: ArrayList<OperationsFilter>) {
        this.filters = filters
        resetAndLoad()
    }

    fun onPeriodChecked(period: MainPeriod) {
        // A custom period needs dates picked in the view first, so the current period is left as
        // it is here.
        if (period is CustomPeriod) view?.showPeriodChoosing(period) else {
            providerPeriod.postValue(period)
            this.period = period
            resetAndLoad()
        }
    }

    /**
     * Очистить и загрузить операции с новыми фильтрами.
     */
    fun resetAndLoad() {
        operations.clear()
        // Makes every in-flight load callback stale, so it will not append into the cleared list.
        loadRequestId++
        providerOperations.postValue(ArrayList())
        // The view restarts paging, which calls loadOperations with offset 0 on the now empty
        // list.
        view?.invalidate()
    }

    fun removeOperation() {
        view?.showProgressDialog()
        if (operations.isEmpty()) return
        // Deletes the row chosen by the last onItemClick, so the list must not be reordered
        // between the tap and the confirmation.
        executeQuery(repository.apiRemoveOperation(operations[lastClickedPosition].id), {
            // A response can arrive successfully but carry isError, and that case is routed to
            // onError.
            if (it.isError) onError(it.error)
            else {
                operations.removeAt(lastClickedPosition)
                view?.hideProgressDialog()
                providerOperations.postValue(operations)
            }
        }) { onError(it) }
    }

    fun onItemClick(v: View, position: Int) {
        lastClickedPosition = position
        // The two checks are separate, but a view has one id, so at most one of them fires.
        if (v.id == R.id.btnDelete) view?.showRemoveDialog()
        if (v.id == R.id.operationContent) view?.openOperation(operations[position])
    }

}
