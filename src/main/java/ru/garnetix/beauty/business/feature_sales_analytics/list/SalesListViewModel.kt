/*
 * Drives a paged sales list screen for a chosen period, search text and filters. Each user action
 * (period change, next or previous period, search, clearing filters) resets the list through
 * clearList, changes ScreenState with copy and then calls loadSales. loadSales builds the request
 * from the current state, using the number of sales already loaded as the offset, and merges the
 * returned page into the list by date. scrolledToBottom asks for further pages while fewer sales
 * than total are loaded. readArguments must run first, because every other update copies the
 * current state and yields null while it is unset.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.list

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.Calendar
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.sales.SalesListRequest
import ru.garnetix.beauty.business.common.entity.common.PeriodType
import ru.garnetix.beauty.business.common.entity.filter.FilterBool
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentYearPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NotificationWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.entity.sales_analytics.list.SalesByDate
import ru.garnetix.beauty.business.common.entity.sales_analytics.list.toSalesUi

class SalesListViewModel : BaseViewModel<BaseView>() {

    /**
     * Immutable snapshot of the screen; every change replaces it through copy. limit is the page
     * size sent with each request, and loadedListSize becomes the offset of the next page.
     */
    data class ScreenState(
        val isLoading: Boolean = false,
        val selectedPeriod: MainPeriod = NowPeriod(Calendar.getInstance()),
        val filters: List<FilterItem> = ArrayList(),
        val limit: Int = 20,
        val loadedListSize: Int = 0,
        val sales: List<SalesByDate> = ArrayList(),
        val badFilterVisible: Boolean = false,
        val emptySalesVisible: Boolean = false,
        val search: String = "",
        val total: Int = 0,
        val nextButtonEnabled: Boolean = false
    )

    private val _screenState = MutableLiveData<ScreenState>()
    val screenState: LiveData<ScreenState> get() = _screenState

    /**
     * Offset of the page last asked for by scrolledToBottom, or -1 when none is pending. It stops
     * the same page from being requested twice before its response arrives.
     */
    private var requestedOffset = -1

    fun readArguments(bundle: Bundle?) {
        // A default state is set first so that the copy below has a non-null value to copy from.
        _screenState.value = ScreenState()
        _screenState.value = screenState.value?.copy(
            selectedPeriod = (bundle?.getParcelableExtra("BUNDLE_KEY_PERIOD", MainPeriod::class.java)
                ?: NowPeriod(Calendar.getInstance()))
        )
        // A period passed in the bundle may be a past one, so the next button is enabled or
        // disabled from it here.
        checkNextButton()
    }

    override fun init() {
        // do nothing
    }

    fun onReload() {
        loadSales()
    }

    fun changePeriod(periodType: PeriodType) {
        // The list is cleared before the period changes so pages of the old period are not merged
        // with the new one.
        clearList()
        _screenState.value = screenState.value?.copy(
            selectedPeriod = when (periodType) {
                PeriodType.Day -> NowPeriod(Calendar.getInstance())
                PeriodType.Week -> NotificationWeekPeriod(Calendar.getInstance())
                PeriodType.Month -> CurrentMonthPeriod(Calendar.getInstance())
                PeriodType.Year -> CurrentYearPeriod(Calendar.getInstance())
            },
            nextButtonEnabled = false
        )
        loadSales()
    }

    private fun checkNextButton() {
        // Periods are compared through toString against freshly built current day, week, month and
        // year periods. A match means the selected period is the current one, so moving forward is
        // disabled; any other period, such as one reached through prev, enables next.
        when (screenState.value?.selectedPeriod.toString()) {
            NowPeriod(Calendar.getInstance()).toString(),
            NotificationWeekPeriod(Calendar.getInstance()).toString(),
            CurrentMonthPeriod(Calendar.getInstance()).toString(),
            CurrentYearPeriod(Calendar.getInstance()).toString() -> disableNext()
            else -> enableNext()
        }
    }

    private fun disableNext() {
        _screenState.value = screenState.value?.copy(
            nextButtonEnabled = false
        )
    }

    private fun enableNext() {
        _screenState.value = screenState.value?.copy(
            nextButtonEnabled = true
        )
    }

    fun onNextClick() {
        screenState.value?.let {
            if (it.nextButtonEnabled) {
                val period = it.selectedPeriod
                clearList()
                _screenState.value = _screenState.value?.copy(
                    selectedPeriod = period.next()
                )
                loadSales()
            }
        }
        // Runs after the move, so stepping onto the current period turns the button off.
        checkNextButton()
    }

    fun onPrevClick() {
        val period = screenState.value?.selectedPeriod
        clearList()
        _screenState.value = _screenState.value?.copy(
            selectedPeriod = period?.prev() as MainPeriod,
            nextButtonEnabled = true
        )
        loadSales()
    }

    fun loadSales(showLoad: Boolean = true) {
        if (showLoad) {
            _screenState.value = screenState.value?.copy(isLoading = true)
        }
        // The first lambda sends the request, the second handles the response and the third
        // handles a failure.
        safeApiCall({
            val request = SalesListRequest(
                filters = screenState.value?.filters ?: mutableListOf(),
                dateStart = screenState.value?.selectedPeriod?.start ?: NowPeriod(Calendar.getInstance()).start,
                dateEnd = screenState.value?.selectedPeriod?.end ?: NowPeriod(Calendar.getInstance()).start,
                search = screenState.value?.search ?: "",
                limit = screenState.value?.limit.toString(),
                offset = screenState.value?.loadedListSize.toString()
            )
            repository.getSalesList(request)
        }, { data ->
            val newList = when {
                // An empty page leaves the loaded list as it is.
                data.data.salesListData.toSalesUi().isEmpty() -> screenState.value?.sales ?: mutableListOf()
                else -> {
                    getNewList(screenState.value?.sales ?: mutableListOf(), data.data.salesListData.toSalesUi())
                }
            }

            _screenState.postValue(
                screenState.value?.copy(
                    isLoading = false,
                    loadedListSize = newList.countSales(),
                    sales = newList,
                    badFilterVisible = newList.isEmpty() && !filtersIsEmpty(),
                    emptySalesVisible = newList.isEmpty() && filtersIsEmpty(),
                    total = data.data.total
                )
            )
        }, {
            // Clearing the pending offset lets the next scroll retry the same page.
            requestedOffset = -1
            _screenState.postValue(screenState.value?.copy(isLoading = false))
            onGlobalError(it)
        })
    }

    fun filtersIsEmpty(): Boolean {
        // Filters count as empty when every filter has an empty filterValues list and every
        // FilterBool is true; an empty filter list also counts. A filter whose filterValues is
        // null makes this false.
        return screenState.value?.filters?.all { it.filterValues?.isEmpty() == true } == true &&
                screenState.value?.filters?.filterIsInstance<FilterBool>()?.all { it.value } == true
    }

    private fun getNewList(oldList: List<SalesByDate>, newList: List<SalesByDate>): List<SalesByDate> {
        return when {
            // the next page continues the last day of the loaded list, so both parts of that day are merged
            oldList.isNotEmpty() && oldList.last().date == newList.firstOrNull()?.date -> {
                // For example, if the loaded list ends with a day holding 3 sales and the new page
                // starts with that day holding 2, the result has that day once with 5 sales,
                // followed by the rest of the new page.
                val updateValue = oldList.last().sales + newList.first().sales
                return oldList.dropLast(1) + newList.update(newList.first(), newList.first().copy(sales = updateValue))
            }
            else -> oldList + newList
        }
    }

    fun setFilters(filters: ArrayList<FilterItem>) {
        // Only stores the filters; it neither clears nor reloads the list.
        _screenState.value = screenState.value?.copy(
            filters = filters.toList()
        )
    }

    fun clearFilters() {
        clearList()
        _screenState.value = screenState.value?.copy(
            filters = arrayListOf()
        )
        loadSales()
    }

    fun onSearchClick(searchQuery: String) {
        clearList()
        _screenState.value = screenState.value?.copy(
            search = searchQuery
        )
        // Search reloads without setting isLoading.
        loadSales(false)
    }

    private fun clearList() {
        // With total at 0, scrolledToBottom requests nothing until a new response sets total.
        requestedOffset = -1
        _screenState.value = screenState.value?.copy(
            loadedListSize = 0,
            sales = mutableListOf(),
            total = 0
        )
    }

    fun scrolledToBottom() {
        val offset = screenState.value?.loadedListSize ?: 0
        // For example, with 20 sales loaded, total 45 and no pending request, offset 20 is
        // requested; another scroll before the response sees the same offset and is skipped.
        if (offset < (screenState.value?.total ?: 0) && offset != requestedOffset) {
            requestedOffset = offset
            loadSales(false)
        }
    }
}
