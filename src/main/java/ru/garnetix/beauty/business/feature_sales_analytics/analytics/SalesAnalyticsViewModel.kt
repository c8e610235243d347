/*
 * Holds the sales analytics screen state in one LiveData and changes it in response to the view's
 * calls: reading start arguments, switching or stepping the period, reloading, and requesting
 * navigation to reports. Every period change ends in loadAnalytics, which raises isLoading and
 * asks the repository for the period's start and end. On success it posts a three-item analytics
 * list, and on error it clears loading. checkNextButton enables the next button only when the
 * selected period differs from the current day, week, month and year.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.analytics

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.common.PeriodType
import ru.garnetix.beauty.business.common.entity.filter.FilterMulti
import ru.garnetix.beauty.business.common.entity.filter.FilterValue
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentYearPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NotificationWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.SalesAnalyticsItem
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.SalesEmployeeUi
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.getSalesCost
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.getSalesSumUi
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.getSummaryDayUi
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.getSummaryUi
import ru.garnetix.beauty.business.common.entity.sales_analytics.reports.ReportType
import ru.garnetix.beauty.business.feature_sales_analytics.R
import java.util.Calendar

class SalesAnalyticsViewModel : BaseViewModel<BaseView>() {

    /**
     * One snapshot of the whole screen. Every change replaces it through copy, so observers always
     * receive a complete state.
     */
    data class ScreenState(
        val isLoading: Boolean = false,
        val selectedPeriod: MainPeriod = NowPeriod(),
        val analytics: List<SalesAnalyticsItem> = emptyList(),
        val navigateToReports: NavigationBundle = NavigationBundle(),
        val nextButtonEnabled: Boolean = false,
    )

    /**
     * A request sets navigate to true and carries the report type, the period and, optionally,
     * employee filters. The default is navigate false with an empty Bundle.
     */
    data class NavigationBundle(
        val navigate: Boolean = false,
        val bundle: Bundle = Bundle(),
    )

    private val _screenState = MutableLiveData<ScreenState>()
    val screenState: LiveData<ScreenState> get() = _screenState

    override fun init() {}

    fun readArguments(bundle: Bundle?) {
        // A fresh state is seeded first because every later update uses value?.copy, which would
        // leave the state null otherwise. This also drops earlier analytics and any pending
        // navigation flag.
        _screenState.value = ScreenState()
        _screenState.value = screenState.value?.copy(
            selectedPeriod = bundle
                ?.getParcelableExtra("BUNDLE_KEY_PERIOD", MainPeriod::class.java)
                ?: NowPeriod()
        )

        // Runs after the period is set so the button matches the passed period. A past month from
        // the bundle enables it, while a missing bundle falls back to NowPeriod and disables it.
        checkNextButton()

        val period = screenState.value?.selectedPeriod ?: NowPeriod()
        loadAnalytics(period)
    }

    private fun loadAnalytics(period: MainPeriod) {
        // Set synchronously before the request so the loader shows at once.
        _screenState.value = _screenState.value?.copy(isLoading = true)
        // On success, a chart with exactly one point becomes a day summary built from that point,
        // and any other size uses the whole chart. The list is always summary, sales sum and cost,
        // in that order, and it is delivered through postValue.
        safeApiCall({
            repository.getSalesAnalytics(
                period.start,
                period.end,
            )
        }, { analytics ->
            _screenState.postValue(
                _screenState.value?.copy(
                    isLoading = false,
                    analytics = listOf(
                        if (analytics.data.chart.size == 1) getSummaryDayUi(analytics.data.summary, analytics.data.chart.first())
                        else getSummaryUi(analytics.data.summary, analytics.data.chart)
                        , getSalesSumUi(analytics.data.sales)
                        , getSalesCost(analytics.data.primeSum)
                    )
                )
            )
        }, {
            // Clears the loader before the shared error handler runs. The previous analytics stay
            // on screen.
            _screenState.postValue(_screenState.value?.copy(isLoading = false))
            onGlobalError(it)
        })
    }

    /**
     * Repeats the request for the selected period without changing it.
     */
    fun onReload() {
        val period = screenState.value?.selectedPeriod ?: NowPeriod()
        loadAnalytics(period)
    }

    /**
     * Each type maps to the period containing now, so next is disabled directly instead of through
     * checkNextButton.
     */
    fun changePeriod(periodType: PeriodType) {
        _screenState.value = _screenState.value?.copy(
            selectedPeriod = when (periodType) {
                PeriodType.Day -> NowPeriod()
                PeriodType.Week -> NotificationWeekPeriod(Calendar.getInstance())
                PeriodType.Month -> CurrentMonthPeriod(Calendar.getInstance())
                PeriodType.Year -> CurrentYearPeriod(Calendar.getInstance())
            },
            nextButtonEnabled = false,
        )

        val period = screenState.value?.selectedPeriod ?: NowPeriod()
        loadAnalytics(period)
    }


    // Moving forward is not allowed while a current period is selected
    private fun checkNextButton() {
        // Compares string forms with periods freshly built from the current time, so a match
        // depends on each period's toString reflecting its range.
        when (screenState.value?.selectedPeriod.toString()) {
            NowPeriod().toString(),
            NotificationWeekPeriod(Calendar.getInstance()).toString(),
            CurrentMonthPeriod(Calendar.getInstance()).toString(),
            CurrentYearPeriod(Calendar.getInstance()).toString()-> disableNext()

            else -> enableNext()
        }
    }

    private fun disableNext() {
        _screenState.value = _screenState.value?.copy(nextButtonEnabled = false)
    }

    private fun enableNext() {
        _screenState.value = _screenState.value?.copy(nextButtonEnabled = true)
    }

    /**
     * Steps forward only while the button is enabled. checkNextButton runs either way, so moving
     * from last month into this month disables it again.
     */
    fun onNextClick() {
        if (_screenState.value?.nextButtonEnabled == true) {
            _screenState.value = _screenState.value?.copy(
                selectedPeriod = _screenState.value?.selectedPeriod?.next() as MainPeriod
            )

            val period = _screenState.value?.selectedPeriod ?: NowPeriod()
            loadAnalytics(period)
        }
        checkNextButton()
    }

    /**
     * Moving back from the selected period enables next without a check. The result of prev() is
     * cast to MainPeriod.
     */
    fun onPrevClick() {
        _screenState.value = _screenState.value?.copy(
            selectedPeriod = _screenState.value?.selectedPeriod?.prev() as MainPeriod,
            nextButtonEnabled = true,
        )

        val period = _screenState.value?.selectedPeriod ?: NowPeriod()
        loadAnalytics(period)
    }

    /**
     * Requests the employee report type for the selected period.
     */
    fun onMoreClick() {
        _screenState.value = _screenState.value?.copy(
            navigateToReports = _screenState.value?.navigateToReports?.copy(
                navigate = true,
                bundle = Bundle().apply {
                    putString(
                        "BUNDLE_KEY_SALES_REPORTS_REPORT_TYPE",
                        ReportType.EMPLOYEES.type
                    )
                    putParcelable(
                        "BUNDLE_KEY_PERIOD",
                        _screenState.value?.selectedPeriod
                    )
                }
            ) ?: NavigationBundle()
        )
    }

    /**
     * itemType is passed through unchanged as the report type.
     */
    fun onCategoryClick(itemType: String) {
        _screenState.value = _screenState.value?.copy(
            navigateToReports = _screenState.value?.navigateToReports?.copy(
                navigate = true,
                bundle = Bundle().apply {
                    putString("BUNDLE_KEY_SALES_REPORTS_REPORT_TYPE", itemType)
                    putParcelable(
                        "BUNDLE_KEY_PERIOD",
                        _screenState.value?.selectedPeriod
                    )
                }
            ) ?: NavigationBundle()
        )
    }

    fun onEmployeeClick(employee: SalesEmployeeUi) {
        _screenState.value = _screenState.value?.copy(
            navigateToReports = _screenState.value?.navigateToReports?.copy(
                navigate = true,
                bundle = Bundle().apply {
                    putString("BUNDLE_KEY_SALES_REPORTS_REPORT_TYPE", employee.type)
                    // An id of 0 sends no filter list, so the report opens without a preselected
                    // employee. Any other id passes one multi filter with this employee checked.
                    if (employee.id != 0) {
                        putParcelableArrayList(
                            "BUNDLE_KEY_FILTER_FILTER_ITEMS",
                            arrayListOf(
                                FilterMulti(
                                    4,
                                    listOf(
                                        FilterValue(
                                            employee.id.toString(),
                                            employee.title,
                                            true,
                                        ),
                                    ),
                                    "sales_list_employee_id",
                                    App.getStr(R.string.workers),
                                    "",
                                    null,
                                )
                            )
                        )
                    }
                    // The period is added in every case, after the optional filter.
                    putParcelable(
                        "BUNDLE_KEY_PERIOD",
                        _screenState.value?.selectedPeriod
                    )
                }
            ) ?: NavigationBundle()
        )
    }

    /**
     * Resets navigate to false and empties the bundle, so later state emissions no longer carry
     * the navigation request.
     */
    fun clearNavigation() {
        _screenState.value = _screenState.value?.copy(
            navigateToReports = NavigationBundle()
        )
    }
}
