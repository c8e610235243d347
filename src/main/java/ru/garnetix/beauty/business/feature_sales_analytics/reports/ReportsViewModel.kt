/*
 * Drives a sales reports screen by keeping one ScreenState in LiveData and loading report items
 * from the repository page by page for the chosen report type, period, search text and filters.
 * readArguments has to run first, because it creates the state that every other method copies;
 * until then each null-safe copy leaves the state null. Each change of period, search or filters
 * goes through clearList, which empties the list and bumps requestId, then sets more to true and
 * calls loadReports. loadReports sends limit and uses loadedItemsSize as the offset, so each reply
 * is appended to the list.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.reports

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.util.Calendar

import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.sales.ReportsRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.sales.SalesReportsResponse
import ru.garnetix.beauty.business.common.entity.common.PeriodType
import ru.garnetix.beauty.business.common.entity.filter.FilterEntries
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentYearPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NotificationWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.entity.sales_analytics.reports.ReportItem
import ru.garnetix.beauty.business.common.entity.sales_analytics.reports.ReportType
import ru.garnetix.beauty.business.common.entity.sales_analytics.reports.toReportItems

class ReportsViewModel : BaseViewModel<BaseView>() {

    private val _screenState = MutableLiveData<ScreenState>()
    val screenState: LiveData<ScreenState>
        get() = _screenState

    /**
     * Generation counter bumped by clearList; each load captures it and drops its reply if the
     * counter has moved on, so a slow reply for an old period or search cannot land in the new
     * list.
     */
    private var requestId = 0

    /**
     * limit is the page size and loadedItemsSize the offset of the next page; more both says the
     * server has further pages and blocks a second load while one is running.
     */
    data class ScreenState(
        val isLoading: Boolean = false,
        val selectedPeriod: MainPeriod = NowPeriod(
            Calendar.getInstance()
        ),
        val filters: List<FilterItem> = listOf(),
        val reports: List<ReportItem> = listOf(),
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
     * The view opens the filters screen with bundle when navigate is true; clearNavigation resets
     * it so the navigation fires only once.
     */
    data class NavigationBundle(
        val navigate: Boolean = false,
        val bundle: Bundle = Bundle()
    )

    /**
     * State is reset to defaults even for a null bundle, in which case nothing is loaded. A
     * non-empty filters argument wins over the list stored in the bundle, and a missing period
     * falls back to today's NowPeriod.
     */
    fun readArguments(bundle: Bundle?, filters : ArrayList<FilterItem> = arrayListOf()) {
        _screenState.value = ScreenState()
        if(bundle == null)
            return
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
                selectedPeriod = (bundle.getParcelableExtra(
                    "BUNDLE_KEY_PERIOD",
                    MainPeriod::class.java
                ) ?: NowPeriod(
                    Calendar.getInstance()
                )) as MainPeriod
            )
        }
        /**
         * Sets nextButtonEnabled from the restored period and leaves more true, which loadReports
         * needs in order to run.
         */
        checkNextButton()
        loadReports()
    }

    fun onReload() {
        loadReports()
    }

    private fun loadReports(showLoad: Boolean = true) {
        // more is cleared before the call so that a second scroll event cannot start a parallel
        // request for the same offset. It is set again from the reply, or back to true on error.
        if (screenState.value?.more != true) return
        _screenState.value = screenState.value?.copy(more = false)

        if (showLoad)
            _screenState.value = _screenState.value?.copy(isLoading = true)

        // Snapshot of the generation, compared again in both callbacks.
        val queryId = requestId
        safeApiCall(
            call = {
                repository.getReports(
                    type = screenState.value?.type ?: ReportType.EMPLOYEES.type,
                    ReportsRequest(
                        filters = screenState.value?.filters ?: listOf(),
                        dateStart = screenState.value?.selectedPeriod?.start
                            ?: NowPeriod(Calendar.getInstance()).start,
                        dateEnd = screenState.value?.selectedPeriod?.end
                            ?: NowPeriod(Calendar.getInstance()).start,
                        search = screenState.value?.search ?: "",
                        limit = screenState.value?.limit.toString(),
                        offset = screenState.value?.loadedItemsSize.toString()
                    )
                )
            },
            onSuccess = { data ->
                if (queryId != requestId) return@safeApiCall
                val items = getNewList(
                    screenState.value?.reports
                        ?: listOf(), data.data.toReportItems()
                )
                _screenState.postValue(
                    screenState.value?.copy(
                        isLoading = false,
                        reports = items,
                        loadedItemsSize = items.size,
                        sum = if ((screenState.value?.sum ?: 0.0) == 0.0) (data.data as SalesReportsResponse.SalesReports).sum.replace(
                            " ",
                            ""
                        )
                            .toDouble() else screenState.value?.sum ?: 0.0,
                        more = (data.data as SalesReportsResponse.SalesReports).more,
                        badFilterVisible = (screenState.value?.filters?.isNotEmpty()
                            ?: false) && items.isEmpty(),
                        emptySalesVisible = (screenState.value?.filters?.isEmpty()
                            ?: true) && items.isEmpty()
                    )
                )
            },
            onError = {
                if (queryId == requestId) {
                    // Restores more only for the current generation so that the user can retry or
                    // scroll again; onGlobalError runs in every case.
                    _screenState.postValue(
                        screenState.value?.copy(
                            isLoading = false,
                            more = true
                        )
                    )
                }
                onGlobalError(it)
            }
        )
    }

    /**
     * Reloads from offset 0 with the new query but without the loading indicator.
     */
    fun onSearchClick(searchQuery: String) {
        clearList()
        _screenState.value = screenState.value?.copy(
            search = searchQuery,
            more = true
        )
        loadReports(false)
    }

    /**
     * Every option here builds the current day, week, month or year, so Next starts disabled.
     */
    fun changePeriod(periodType: PeriodType) {
        clearList()
        _screenState.value = screenState.value?.copy(
            selectedPeriod = when (periodType) {
                PeriodType.Day -> NowPeriod(
                    Calendar.getInstance()
                )
                PeriodType.Week -> NotificationWeekPeriod(
                    Calendar.getInstance()
                )
                PeriodType.Month -> CurrentMonthPeriod(
                    Calendar.getInstance()
                )
                PeriodType.Year -> CurrentYearPeriod(
                    Calendar.getInstance()
                )
            },
            more = true,
            nextButtonEnabled = false
        )
        loadReports()
    }

    /**
     * Проверка активности кнопки следующая
     */
    private fun checkNextButton() {
        // Matches by toString: if the selected period prints the same as one of the current
        // periods built from now, no later period is offered. This relies on MainPeriod subclasses
        // printing comparable text.
        val current = screenState.value?.selectedPeriod.toString()
        when (current) {
            NowPeriod(Calendar.getInstance()).toString() -> disableNext()
            NotificationWeekPeriod(Calendar.getInstance()).toString() -> disableNext()
            CurrentMonthPeriod(Calendar.getInstance()).toString() -> disableNext()
            CurrentYearPeriod(Calendar.getInstance()).toString() -> disableNext()
            else -> enableNext()
        }
    }

    /**
     * Выключить кнопку вперед когда текущий период конечный
     */
    private fun disableNext() {
        _screenState.value =
            screenState.value?.copy(
                more = true,
                nextButtonEnabled = false
            )
    }

    private fun enableNext() {
        _screenState.value =
            screenState.value?.copy(
                more = true,
                nextButtonEnabled = true
            )
    }

    /**
     * When Next is disabled, the click only recomputes the button state.
     */
    fun onNextClick() {
        if (screenState.value?.nextButtonEnabled == true) {
            val current = screenState.value?.selectedPeriod
            clearList()
            _screenState.value = _screenState.value?.copy(
                selectedPeriod = (current?.next() as MainPeriod),
                more = true
            )
            // Checked after moving forward: stepping from last month into the current month, for
            // example, disables Next again.
            checkNextButton()
            loadReports()
        } else {
            checkNextButton()
        }
    }

    /**
     * Steps back and enables Next without calling checkNextButton.
     */
    fun onPrevClick() {
        val current = screenState.value?.selectedPeriod
        clearList()
        _screenState.value =
            _screenState.value?.copy(
                selectedPeriod = (current?.prev() as MainPeriod),
                more = true,
                nextButtonEnabled = true
            )
        loadReports()
    }

    /**
     * Bumping requestId makes any reply still in flight stale. Resetting sum lets the next first
     * page set the total again.
     */
    private fun clearList() {
        requestId++
        _screenState.value = screenState.value?.copy(
            reports = listOf(),
            loadedItemsSize = 0,
            sum = 0.0
        )
    }

    override fun init() {}

    fun openFilter() {
        _screenState.value = screenState.value?.copy(
            navigateToFilters = screenState.value?.navigateToFilters?.copy(
                navigate = true,
                bundle = Bundle().apply {
                    // The filter controller key is the SALES_REPORT controller text followed by
                    // the current report type.
                    putString(
                        "BUNDLE_KEY_FILTER_CONTROLLER",
                        FilterEntries.SALES_REPORT.controller.plus(screenState.value?.type)
                    )
                }
            ) ?: NavigationBundle()
        )
    }

    fun clearNavigation() {
        _screenState.value = screenState.value?.copy(
            navigateToFilters = NavigationBundle()
        )
    }

    /**
     * Loads the next page without the loading indicator, and only while more is true.
     */
    fun scrolledToBottom() {
        if (screenState.value?.more != true) return
        loadReports(false)
    }

    /**
     * Returns a new list with first followed by second; neither input is changed.
     */
    private fun <T> merge(first: List<T>, second: List<T>): List<T> {
        val list: MutableList<T> = ArrayList()
        list.addAll(first)
        list.addAll(second)
        return list
    }

    /**
     * Appends the newly received page after the items already loaded.
     */
    private fun getNewList(oldList: List<ReportItem>, newList: List<ReportItem>): List<ReportItem> {
        return merge(oldList, newList)
    }

    /**
     * Drops all filters and reloads from the first page.
     */
    fun clearFilters() {
        clearList()
        _screenState.value = _screenState.value?.copy(
            filters = listOf(),
            more = true
        )
        loadReports()
    }

    /**
     * Only replaces the period; it does not clear the list, reload or recheck the Next button.
     */
    fun restorePeriod(restoredPeriod: MainPeriod) {
        _screenState.value = screenState.value?.copy(
            selectedPeriod = restoredPeriod
        )
    }
}
