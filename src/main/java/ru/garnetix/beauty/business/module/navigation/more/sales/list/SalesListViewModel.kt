/*
 * Drives a paged list of sales for a chosen period, with filters and a search query. All screen
 * data lives in one immutable ScreenState held in LiveData, and each action copies it with changed
 * fields. readArguments must run first: every update goes through value?.copy, so it does nothing
 * while the value is null. Changing period, filters or search clears the list and then calls
 * loadSales, whose success callback merges the returned page into the existing date groups and
 * posts the result. scrolledToBottom requests further pages, using the loaded count as offset and
 * requestedOffset to avoid asking twice for one page.
 */
package ru.garnetix.beauty.business.module.navigation.more.sales.list

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.Calendar
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.common.PeriodType
import ru.garnetix.beauty.business.common.entity.filter.FilterBool
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentYearPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NotificationWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.data.network.entity.request.sales.SalesListRequest
import ru.garnetix.beauty.business.common.entity.sales_analytics.list.SalesByDate
import ru.garnetix.beauty.business.common.entity.sales_analytics.list.toSalesUi

class SalesListViewModel : BaseViewModel<BaseView>() {

    companion object {
        /**
         * Page size, sent with each request through ScreenState.limit.
         */
        const val LIMIT = 20
    }

    override fun init() {}

    private val _screenState = MutableLiveData<ScreenState>()
    val screenState: LiveData<ScreenState>
        get() = _screenState

    /**
     * Offset already requested by scrolledToBottom, with -1 meaning none. It is reset on clearing
     * and on any failure, so the same offset can be requested again.
     */
    private var requestedOffset = -1

    fun readArguments(bundle: Bundle?) {
        // Starts from a fresh default state, then takes the period from the bundle. The current
        // day is used when there is no bundle or nothing is stored under that key, and the Next
        // button state is then derived from the chosen period.
        _screenState.value = ScreenState()
        _screenState.value = _screenState.value?.copy(
            selectedPeriod = bundle?.let {
                Extensions.getParcelableExtra(it, "BUNDLE_KEY_PERIOD", MainPeriod::class.java)
            } ?: NowPeriod(Calendar.getInstance())
        )
        checkNextButton()
    }

    data class ScreenState(
        val isLoading: Boolean = false,
        val selectedPeriod: MainPeriod = NowPeriod(Calendar.getInstance()),
        val filters: List<FilterItem> = emptyList(),
        val limit: Int = LIMIT,
        val loadedListSize: Int = 0,
        val sales: List<SalesByDate> = emptyList(),
        val badFilterVisible: Boolean = false,
        val emptySalesVisible: Boolean = false,
        val search: String = "",
        val total: Int = 0,
        val nextButtonEnabled: Boolean = false
    )

    fun onReload() {
        /**
         * Repeats the request with the current offset, so the result is merged onto the sales
         * already shown rather than replacing them.
         */
        loadSales()
    }

    fun changePeriod(periodType: PeriodType) {
        // Clearing first makes the new query start at offset zero. Next is disabled because each
        // choice is a period that contains the current date.
        clearList()
        _screenState.value = _screenState.value?.copy(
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

    // Moving forward is not allowed while one of the current periods is shown
    private fun checkNextButton() {
        // Periods are compared by their string forms against freshly built current periods of each
        // kind, and a match with any of them disables Next.
        val selectedPeriod = _screenState.value?.selectedPeriod.toString()
        if (selectedPeriod == NowPeriod(Calendar.getInstance()).toString() ||
            selectedPeriod == NotificationWeekPeriod(Calendar.getInstance()).toString() ||
            selectedPeriod == CurrentMonthPeriod(Calendar.getInstance()).toString() ||
            selectedPeriod == CurrentYearPeriod(Calendar.getInstance()).toString()
        ) {
            disableNext()
        } else {
            enableNext()
        }
    }

    private fun disableNext() {
        _screenState.value = _screenState.value?.copy(
            nextButtonEnabled = false
        )
    }

    private fun enableNext() {
        _screenState.value =
            _screenState.value?.copy(
                nextButtonEnabled = true
            )
    }

    fun onNextClick() {
        // Steps forward only while Next is enabled; the button state is recomputed afterwards in
        // either case, so reaching a current period turns it off again.
        if (screenState.value?.nextButtonEnabled == true) {
            val selectedPeriod = screenState.value?.selectedPeriod
            clearList()
            _screenState.value = _screenState.value?.copy(
                selectedPeriod = selectedPeriod!!.next()
            )
            loadSales()
        }
        checkNextButton()
    }

    fun onPrevClick() {
        val selectedPeriod = screenState.value?.selectedPeriod
        clearList()
        // Stepping back always leaves a later period to return to, so Next is enabled directly
        // without a check.
        _screenState.value = _screenState.value?.copy(
            selectedPeriod = selectedPeriod!!.prev(),
            nextButtonEnabled = true
        )
        loadSales()
    }

    fun loadSales(showLoad: Boolean = true) {
        // With showLoad false, the loading flag is left untouched, which paging and search rely
        // on. Limit and offset are sent as strings, and the offset is the count of sales already
        // loaded.
        if (showLoad) {
            _screenState.value = _screenState.value?.copy(isLoading = true)
        }
        executeQuery(
            repository.getSalesList(
                SalesListRequest(
                    screenState.value?.filters ?: emptyList(),
                    screenState.value?.selectedPeriod?.start
                        ?: NowPeriod(Calendar.getInstance()).start,
                    screenState.value?.selectedPeriod?.end
                        ?: NowPeriod(Calendar.getInstance()).start,
                    screenState.value?.search ?: "",
                    screenState.value?.limit.toString(),
                    screenState.value?.loadedListSize.toString()
                )
            ),
            { response ->
                if (response.isError) {
                    // An error response resets requestedOffset so that scrolling can retry the
                    // same page.
                    requestedOffset = -1
                    _screenState.postValue(screenState.value?.copy(isLoading = false))
                    onGlobalError(response.error)
                } else {
                    // An empty page keeps the current list unchanged; otherwise the page is merged
                    // by getNewList.
                    val newList =
                        if (response.data.salesListData.toSalesUi().isEmpty()) {
                            screenState.value?.sales ?: emptyList()
                        } else {
                            getNewList(
                                screenState.value?.sales ?: emptyList(),
                                response.data.salesListData.toSalesUi()
                            )
                        }

                    // The next offset comes from counting sales in the merged list. The two
                    // empty-state flags split on filtersIsEmpty, so the bad-filter message shows
                    // only when filters are active.
                    _screenState.postValue(
                        screenState.value?.copy(
                            isLoading = false,
                            loadedListSize = newList.countSales(),
                            sales = newList,
                            badFilterVisible = newList.isEmpty() && !filtersIsEmpty(),
                            emptySalesVisible = newList.isEmpty() && filtersIsEmpty(),
                            total = response.data.total
                        )
                    )
                }
            },
            {
                // A failed call is handled like an error response, so the same offset can be
                // requested again.
                requestedOffset = -1
                _screenState.postValue(screenState.value?.copy(isLoading = false))
                onGlobalError(it)
            }
        )
    }

    fun filtersIsEmpty(): Boolean {
        // Filters count as unset when every filter has an empty value list and every boolean
        // filter is true. An empty filter list gives true, and a missing state gives false.
        val filtersNotSelected = screenState.value?.filters?.all { it.filterValues?.isEmpty() == true } ?: false
        val filtersIsTrue = screenState.value?.filters?.filterIsInstance<FilterBool>()?.all { it.value } ?: false
        return filtersNotSelected && filtersIsTrue
    }

    private fun getNewList(
        oldList: List<SalesByDate>,
        newList: List<SalesByDate>
    ): List<SalesByDate> {
        // A date can be split across two pages. If the old last group and the new first group
        // share a date, the old group is dropped and update receives a copy whose sales are the
        // old ones followed by the new ones, so old 2 sales plus new 3 sales give one group of 5.
        if (oldList.isNotEmpty() &&
            oldList.last().date == newList.firstOrNull()?.date
        ) {
            return oldList.dropLast(1) + newList.update(
                newList.first(),
                newList.first().copy(
                    sales = oldList.last().sales
                            + newList.first().sales
                )
            )
        }
        return oldList + newList
    }

    fun setFilters(filters: ArrayList<FilterItem>) {
        // Only stores the filters and does not reload, so a later load call applies them.
        _screenState.value = _screenState.value?.copy(
            filters = filters.toList()
        )
    }

    fun clearFilters() {
        clearList()
        _screenState.value = _screenState.value?.copy(
            filters = emptyList()
        )
        loadSales()
    }

    fun onSearchClick(searchQuery: String) {
        // A new search reloads from offset zero without showing the loading flag.
        clearList()
        _screenState.value = _screenState.value?.copy(
            search = searchQuery
        )
        loadSales(false)
    }

    private fun clearList() {
        // Resetting loadedListSize to zero is what makes the next request start from the first
        // page.
        requestedOffset = -1
        _screenState.value = _screenState.value?.copy(
            total = 0,
            loadedListSize = 0,
            sales = emptyList()
        )
    }

    fun scrolledToBottom() {
        val offset = _screenState.value?.loadedListSize ?: 0
        // Loads the next page only while fewer sales are loaded than the server total, and only
        // once per offset. For example, with a total of 45 and 20 loaded, offset 20 is requested
        // once. Later scroll events are ignored until that page arrives and raises the offset to
        // 40.
        if (offset < (_screenState.value?.total ?: 0) && offset != requestedOffset) {
            requestedOffset = offset
            loadSales(false)
        }
    }

}
