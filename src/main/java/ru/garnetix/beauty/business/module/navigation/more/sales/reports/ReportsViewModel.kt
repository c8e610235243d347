/*
 * Holds the state of a paged sales-report screen and loads report pages from the repository for a
 * chosen period, report type, filters and search text. Every change goes through copies of one
 * immutable ScreenState published as LiveData. readArguments must run first, because it creates
 * the initial state that every later copy builds on. Period, search and filter actions clear the
 * list and then call loadReports. loadReports gates requests on the more flag and tags each one
 * with requestId, so responses for an outdated list are dropped.
 */
package ru.garnetix.beauty.business.module.navigation.more.sales.reports

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.Calendar
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.common.PeriodType
import ru.garnetix.beauty.business.common.entity.filter.FilterEntries
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentYearPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NotificationWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.data.network.entity.request.sales.ReportsRequest
import ru.garnetix.beauty.business.common.entity.sales_analytics.reports.ReportItem
import ru.garnetix.beauty.business.common.entity.sales_analytics.reports.ReportType
import ru.garnetix.beauty.business.common.entity.sales_analytics.reports.toReportItems

class ReportsViewModel : BaseViewModel<BaseView>() {

    private val _screenState = MutableLiveData<ScreenState>()
    val screenState: LiveData<ScreenState> = _screenState

    /**
     * Generation counter for the report list; clearList increments it, and a response is applied
     * only if its captured value still matches.
     */
    private var requestId = 0

    override fun init() {
        // ignore
    }

    /**
     * Filters passed in take precedence over the ones stored in the bundle; an empty list falls
     * back to the bundle entry.
     */
    fun readArguments(bundle: Bundle?, filters: ArrayList<FilterItem> = arrayListOf()) {

        // Resets to a fresh state first, so a null bundle leaves defaults and returns without
        // checking the next button or loading anything.
        _screenState.value = ScreenState()
        if (bundle == null) return
        _screenState.value = screenState.value?.run {
            copy(
                type = bundle.getString(
                    "BUNDLE_KEY_SALES_REPORTS_REPORT_TYPE",
                    ReportType.EMPLOYEES.type
                ),
                filters = if (filters.isNotEmpty()) filters.toList() else bundle.getParcelableArrayListExtra(
                    "BUNDLE_KEY_FILTER_FILTER_ITEMS",
                    FilterItem::class.java
                ),

                selectedPeriod = bundle.getParcelableExtra("BUNDLE_KEY_PERIOD", MainPeriod::class.java)
                    ?: NowPeriod(Calendar.getInstance())
            )
        }
        // Must run before loading, because both enableNext and disableNext also set more to true,
        // which is the flag loadReports needs to send a request.
        checkNextButton()
        loadReports()
    }

    fun onReload() {
        loadReports()
    }

    /**
     * showLoad only controls the loading indicator; the request itself still depends on more being
     * true.
     */
    private fun loadReports(showLoad: Boolean = true) {

        if (showLoad && screenState.value?.more == true) {
            _screenState.value = screenState.value?.copy(
                isLoading = true
            )
        }

        // ignore loading while scrolling
        if (screenState.value?.more == true) {
            // load data and disable more
            _screenState.value = screenState.value?.copy(
                more = false
            )
            // Captured before the request so the callbacks can tell whether clearList ran in the
            // meantime, e.g. a search that moves requestId from 3 to 4 discards the late response
            // tagged 3.
            val queryId = requestId
            // Offset is the count already loaded: with limit 20, the first page sends offset 0,
            // and the next sends offset 20 once that page has 20 items.
            executeQuery(
                repository.getReports(
                    type = screenState.value?.type ?: ReportType.EMPLOYEES.type,
                    reportsRequest = ReportsRequest(
                        filters = screenState.value?.filters ?: emptyList(),
                        start = screenState.value?.selectedPeriod?.start ?: NowPeriod(Calendar.getInstance()).start,
                        end = screenState.value?.selectedPeriod?.end ?: NowPeriod(Calendar.getInstance()).start,
                        search = screenState.value?.search ?: "",
                        limit = screenState.value?.limit.toString(),
                        offset = screenState.value?.loadedItemsSize.toString()
                    )
                ),
                { response ->
                    if (response.isError) {
                        // Re-enables more only for the current generation, so a later reload or
                        // scroll can retry; a stale failure leaves the newer state alone.
                        if (queryId == requestId) {
                            _screenState.postValue(screenState.value?.copy(isLoading = false, more = true))
                        }
                        // The error is reported even when the request is stale.
                        response.error.onGlobalError()
                    } else if (queryId == requestId) {

                        val oldList = screenState.value?.reports ?: emptyList()
                        val newList: List<ReportItem> = response.data.toReportItems()
                        // New page items are appended after the already loaded ones, in order.
                        val resultList = getNewList(oldList, newList)

                        // postValue is used because it may be called from any thread. The sum is
                        // parsed once, after spaces are stripped, while the stored sum is 0.0,
                        // which is the case after clearList. The two message flags split an empty
                        // result by whether any filter is active. The Elvis operator binds tighter
                        // than &&, so each flag reads as (filters check ?: default) &&
                        // resultList.isEmpty().
                        _screenState.postValue(
                            screenState.value?.copy(
                                isLoading = false,
                                reports = resultList,
                                more = response.data.more,
                                loadedItemsSize = resultList.size,
                                sum = if (screenState.value?.sum ?: 0.0 == 0.0)
                                    response.data.sum.replace(" ", "").toDouble()
                                else
                                    screenState.value?.sum ?: 0.0,

                                // Показать сообщение что данных по фильтру нет
                                badFilterVisible = screenState.value?.filters?.isNotEmpty()
                                    ?: false && resultList.isEmpty(),
                                // Показать сообщение что данных нет
                                emptySalesVisible = screenState.value?.filters?.isEmpty()
                                    ?: true && resultList.isEmpty()
                            )
                        )
                    }
                },
                { e ->
                    if (queryId == requestId) {
                        // Same recovery as the error-response branch, here for an exception thrown
                        // by the call.
                        _screenState.postValue(screenState.value?.copy(isLoading = false, more = true))
                    }
                    e.onGlobalError()
                }
            )
        }
    }

    /**
     * Sets more to true itself, because clearList does not, and loads without the loading
     * indicator.
     */
    fun onSearchClick(searchQuery: String) {
        // Reset items before searching
        clearList()

        _screenState.value = screenState.value?.copy(
            search = searchQuery,
            more = true
        )
        loadReports(false)
    }

    /**
     * Each period type maps to the period that contains now, so there is no later period to move
     * to and the next button is turned off.
     */
    fun changePeriod(periodType: PeriodType) {

        // Reset items before loading the period data
        clearList()

        // Apply selected period
        _screenState.value = screenState.value?.copy(
            selectedPeriod = when (periodType) {
                PeriodType.Day -> {
                    NowPeriod(Calendar.getInstance())
                }
                PeriodType.Week -> {
                    NotificationWeekPeriod(Calendar.getInstance())
                }
                PeriodType.Month -> {
                    CurrentMonthPeriod(Calendar.getInstance())
                }
                PeriodType.Year -> {
                    CurrentYearPeriod(Calendar.getInstance())
                }
            },
            more = true,
            nextButtonEnabled = false
        )

        // Request new data
        loadReports()
    }

    /**
     * Compares periods through their string forms against the four current periods built from now.
     * If the selection matches any of them, the next button is disabled; otherwise it is enabled.
     */
    private fun checkNextButton() {
        if (
            screenState.value?.selectedPeriod.toString() != NowPeriod(Calendar.getInstance()).toString() &&
            screenState.value?.selectedPeriod.toString() != NotificationWeekPeriod(Calendar.getInstance()).toString() &&
            screenState.value?.selectedPeriod.toString() != CurrentMonthPeriod(Calendar.getInstance()).toString() &&
            screenState.value?.selectedPeriod.toString() != CurrentYearPeriod(Calendar.getInstance()).toString()
        ) {
            enableNext()
        } else {
            disableNext()
        }
    }

    private fun disableNext() {
        _screenState.value = screenState.value?.copy(
            more = true,
            nextButtonEnabled = false
        )
    }

    private fun enableNext() {
        _screenState.value = screenState.value?.copy(
            more = true,
            nextButtonEnabled = true
        )
    }

    /**
     * When enabled, advances the period, rechecks the button, so reaching the current period
     * disables it again, and loads. When disabled, it only refreshes the button state.
     */
    fun onNextClick() {

        if (screenState.value?.nextButtonEnabled == true) {
            val nextPeriod: MainPeriod? = screenState.value?.selectedPeriod

            // Reset items before loading the period data
            clearList()

            // Apply selected period
            _screenState.value = _screenState.value?.copy(
                selectedPeriod = (nextPeriod as MainPeriod).next(),
                more = true
            )

            checkNextButton()
            // Request new data
            loadReports()
            return
        }

        // Determine whether to block the NEXT button or not
        checkNextButton()
    }

    /**
     * Moving backwards always leaves a later period available, so next is enabled without calling
     * checkNextButton.
     */
    fun onPrevClick() {
        val nextPeriod: MainPeriod? = screenState.value?.selectedPeriod

        // Reset items before loading the period data
        clearList()

        // Apply selected period
        _screenState.value = _screenState.value?.copy(
            selectedPeriod = (nextPeriod as MainPeriod).prev(),
            more = true,
            nextButtonEnabled = true
        )

        // Request new data
        loadReports()
    }

    /**
     * Bumping requestId here invalidates any request in flight before the list, offset and cached
     * sum are reset. Callers set more themselves before loading.
     */
    private fun clearList() {
        requestId++
        _screenState.value = screenState.value?.copy(
            reports = emptyList(),
            loadedItemsSize = 0,
            sum = 0.0
        )
    }

    /**
     * Requests navigation by setting navigate to true and attaching a bundle whose controller key
     * joins the sales-report controller with the current report type string.
     */
    fun openFilter() {
        _screenState.value = screenState.value?.copy(
            navigateToFilters = screenState.value?.navigateToFilters?.run {
                copy(
                    navigate = true,
                    bundle = Bundle().apply {
                        putString(
                            "BUNDLE_KEY_FILTER_CONTROLLER",
                            FilterEntries.SALES_REPORT.controller + screenState.value?.type
                        )
                    }
                )
            } ?: NavigationBundle()
        )
    }

    /**
     * Resets the navigation request after it has been handled, so the next state emission does not
     * trigger it again.
     */
    fun clearNavigation() {
        _screenState.value = screenState.value?.copy(
            navigateToFilters = NavigationBundle()
        )
    }

    /**
     * Called from scrolling; loads the next page quietly and does nothing while a request is in
     * flight, because loadReports clears more.
     */
    fun scrolledToBottom() {
        // Check if loading new data is currently disabled

        if (screenState.value?.more == true) {
            loadReports(false)
        }
    }

    private fun getNewList(oldList: List<ReportItem>, newList: List<ReportItem>): List<ReportItem> {
        return oldList.merge(newList)
    }

    /**
     * Returns a new list with this list's items followed by secondList's, keeping duplicates;
     * neither input is modified.
     */
    private fun <T> List<T>.merge(secondList: List<T>): List<T> {
        val mutableList = mutableListOf<T>()
        mutableList.addAll(this)
        mutableList.addAll(secondList)

        return mutableList
    }

    /**
     * Clears the list and filters, then reloads with the loading indicator, because more is set to
     * true.
     */
    fun clearFilters() {
        clearList()
        _screenState.value = _screenState.value?.copy(
            filters = emptyList(), more = true
        )
        loadReports()
    }

    /**
     * Replaces only the period: it does not clear the list, reload or re-evaluate the next button.
     */
    fun restorePeriod(restoredPeriod: MainPeriod) {
        _screenState.value = screenState.value?.copy(
            selectedPeriod = restoredPeriod
        )
    }

    /**
     * Defaults describe an empty first page: offset 0, page size 20, more true so the first load
     * can proceed, and sum 0.0 so the next response supplies the total.
     */
    data class ScreenState(
        val isLoading: Boolean = false,

        val selectedPeriod: MainPeriod = NowPeriod(Calendar.getInstance()),
        val filters: List<FilterItem> = emptyList(),

        val reports: List<ReportItem> = emptyList(),

        val type: String = "",

        val limit: Int = 20,
        val loadedItemsSize: Int = 0,
        val search: String = "",
        val sum: Double = 0.0,
        val more: Boolean = true,

        val badFilterVisible: Boolean = false,
        val emptySalesVisible: Boolean = false,

        val navigateToFilters: NavigationBundle = NavigationBundle(),

        val nextButtonEnabled: Boolean = false
    )

    /**
     * One-shot navigation request for the view: navigate marks it pending, and bundle carries the
     * arguments for the target screen.
     */
    data class NavigationBundle(
        val navigate: Boolean = false,
        val bundle: Bundle = Bundle()
    )
}
