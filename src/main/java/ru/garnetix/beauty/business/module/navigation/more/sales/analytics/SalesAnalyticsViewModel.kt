/*
 * Drives the sales analytics screen through one LiveData ScreenState that the view observes.
 * readArguments must run first: it creates the initial state, and every other handler copies the
 * current value, so while that value is null they only write null back. Each period change (type
 * switch, next, previous, reload) replaces selectedPeriod and then calls loadAnalytics.
 * loadAnalytics sets isLoading, queries the repository for the period's start and end, and posts
 * either three analytics items or a cleared loading flag. Click handlers only store a navigate
 * flag and an argument Bundle in navigateToReports, and clearNavigation resets them.
 */
package ru.garnetix.beauty.business.module.navigation.more.sales.analytics

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.functions.Consumer
import java.util.Calendar
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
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

/**
 * ViewModel для экрана аналитики продаж
 */
class SalesAnalyticsViewModel : BaseViewModel<BaseView>() {
    /**
     * Immutable snapshot: each change is a copy assigned back to _screenState, so fields not named
     * in a copy keep their previous values. The default period is a NowPeriod built when the
     * instance is created.
     */
    data class ScreenState(
        val isLoading: Boolean = false,
        val selectedPeriod: MainPeriod = NowPeriod(Calendar.getInstance()),
        val analytics: List<SalesAnalyticsItem> = emptyList(),
        val navigateToReports: NavigationBundle = NavigationBundle(),
        val nextButtonEnabled: Boolean = false,
    )

    /**
     * navigate=false with an empty Bundle is the "nothing pending" value that clearNavigation
     * restores.
     */
    data class NavigationBundle(
        val navigate: Boolean = false,
        val bundle: Bundle = Bundle()
    )

    /**
     * Stays null until readArguments assigns a ScreenState, so every earlier `value?.copy`
     * evaluates to null.
     */
    private val _screenState = MutableLiveData<ScreenState>()
    val screenState: LiveData<ScreenState> get() = _screenState

    /**
     * Left empty; all setup happens in readArguments.
     */
    override fun init() {
    }
    
    /**
     * Чтение аргументов из Bundle
     */
    fun readArguments(bundle: Bundle?) {
        // A fresh ScreenState first drops any earlier analytics, navigation and flags, and makes
        // the following copy non-null.
        _screenState.value = ScreenState()
        // A null bundle or a missing "BUNDLE_KEY_PERIOD" entry falls back to a NowPeriod for the
        // current moment.
        _screenState.value = _screenState.value?.copy(
            selectedPeriod = bundle?.getParcelableExtra("BUNDLE_KEY_PERIOD", MainPeriod::class.java)
                ?: NowPeriod(Calendar.getInstance())
        )

        // Runs after the period is stored so it judges the incoming period; for example, a past
        // month passed in enables the next button.
        checkNextButton()

        // Теперь вызываем загрузку данных
        val period = _screenState.value?.selectedPeriod ?: NowPeriod(Calendar.getInstance())
        loadAnalytics(period)
    }

    /**
     * Загрузка аналитики по продажам
     */
    private fun loadAnalytics(period: MainPeriod) {
        // Устанавливаем состояние загрузки в главный поток
        _screenState.value = _screenState.value?.copy(isLoading = true)

        // executeQuery comes from BaseViewModel: the first Consumer gets the wrapped response and
        // the second gets a thrown error, and both clear isLoading. On success, a chart with
        // exactly one entry goes through getSummaryDayUi with that entry, and any other size goes
        // through getSummaryUi. The list then holds summary, sales sum and cost, in that order.
        executeQuery(
            repository.getSalesAnalytics(period.start, period.end),
            Consumer { response ->
                if (response.isError) {
                    // When the response carries an error, the previous analytics list is kept and
                    // the error goes to onGlobalError.
                    _screenState.postValue(_screenState.value?.copy(isLoading = false))
                    onGlobalError(response.error)
                } else {
                    // This posts to the main thread, but the copy is taken from the state at
                    // callback time.
                    _screenState.postValue(
                        _screenState.value?.copy(
                            isLoading = false,
                            analytics = listOf(
                                if (response.data.chart.size == 1) response.data.summary.getSummaryDayUi(response.data.chart.first())
                                else response.data.summary.getSummaryUi(response.data.chart),
                                response.data.sales.getSalesSumUi(),
                                response.data.primeSum.getSalesCost()
                            )
                        )
                    )
                }
            },
            Consumer {
                // The failure path mirrors the response-error branch: loading is cleared and the
                // old analytics stay.
                _screenState.postValue(_screenState.value?.copy(isLoading = false))
                onGlobalError(it)
            }
        )
    }

    /**
     * Обработчик нажатия на кнопку "Повторить"
     */
    fun onReload() {
        // Reuses the stored period; the NowPeriod fallback applies only when no state exists yet.
        loadAnalytics(_screenState.value?.selectedPeriod ?: NowPeriod(Calendar.getInstance()))
    }

    /**
     * Смена типа периода (день, неделя, месяц, год)
     */
    fun changePeriod(periodType: PeriodType) {
        // Every type maps to the period containing today, so nextButtonEnabled is set to false
        // directly instead of through checkNextButton.
        _screenState.value = _screenState.value?.copy(
            selectedPeriod = when(periodType) {
                PeriodType.Day -> NowPeriod(Calendar.getInstance())
                PeriodType.Week -> NotificationWeekPeriod(Calendar.getInstance())
                PeriodType.Month -> CurrentMonthPeriod(Calendar.getInstance())
                PeriodType.Year -> CurrentYearPeriod(Calendar.getInstance())
            },

            nextButtonEnabled = false
        )

        loadAnalytics(_screenState.value?.selectedPeriod ?: NowPeriod(Calendar.getInstance()))
    }

    // Кнопка "вперёд" недоступна, если выбран текущий период
    private fun checkNextButton() {
        // Periods are compared by their toString output, not by equality. The selected period
        // counts as current when its string matches a freshly built current day, week, month or
        // year period. A null state gives "null", which matches none of them.
        _screenState.value?.selectedPeriod.toString().apply {
            if (this == NowPeriod(Calendar.getInstance()).toString() ||
                this == NotificationWeekPeriod(Calendar.getInstance()).toString() ||
                this == CurrentMonthPeriod(Calendar.getInstance()).toString() ||
                this == CurrentYearPeriod(Calendar.getInstance()).toString()
            ) {
                disableNext()
            } else {
                enableNext()
            }
        }
    }

    private fun disableNext() {
        _screenState.value = _screenState.value?.copy(nextButtonEnabled = false)
    }

    private fun enableNext() {
        _screenState.value = _screenState.value?.copy(nextButtonEnabled = true)
    }

    /**
     * Обработчик нажатия на кнопку "Следующий период"
     */
    fun onNextClick() {
        // Moving forward happens only while the button is enabled, so repeated clicks cannot step
        // past the current period.
        if (_screenState.value?.nextButtonEnabled == true) {
            val newPeriod = _screenState.value?.selectedPeriod?.next()

            _screenState.value = _screenState.value?.copy(
                selectedPeriod = newPeriod!!
            )

            loadAnalytics(_screenState.value?.selectedPeriod ?: NowPeriod(Calendar.getInstance()))
        }

        // Runs on every click, even a disabled one, to recompute the flag; stepping from last
        // month into this month turns the button off.
        checkNextButton()
    }

    /**
     * Обработчик нажатия на кнопку "Предыдущий период"
     */
    fun onPrevClick() {
        // Stepping back always leaves the current period, so next is enabled without calling
        // checkNextButton.
        val newPeriod = _screenState.value?.selectedPeriod?.prev()

        _screenState.value = _screenState.value?.copy(
            selectedPeriod = newPeriod!!,
            nextButtonEnabled = true
        )

        loadAnalytics(_screenState.value?.selectedPeriod ?: NowPeriod(Calendar.getInstance()))
    }

    /**
     * Подробности сотрудников
     */
    fun onMoreClick() {
        // Passes ReportType.EMPLOYEES's type string and the selected period under the same period
        // key that readArguments reads.
        _screenState.value = _screenState.value?.copy(
            navigateToReports = _screenState.value?.navigateToReports?.copy(
                navigate = true,
                bundle = Bundle().apply {
                    putString("BUNDLE_KEY_SALES_REPORTS_REPORT_TYPE", ReportType.EMPLOYEES.type)
                    putParcelable("BUNDLE_KEY_PERIOD", _screenState.value?.selectedPeriod)
                }
            ) ?: NavigationBundle()
        )
    }

    /**
     * Обработчик нажатия на основную категорию
     */
    fun onCategoryClick(itemType: String) {
        // itemType is passed through unchanged as the report type.
        _screenState.value = _screenState.value?.copy(
            navigateToReports = _screenState.value?.navigateToReports?.copy(
                navigate = true,
                bundle = Bundle().apply {
                    putString("BUNDLE_KEY_SALES_REPORTS_REPORT_TYPE", itemType)
                    putParcelable("BUNDLE_KEY_PERIOD", _screenState.value?.selectedPeriod)
                }
            ) ?: NavigationBundle()
        )
    }

    /**
     * Обработчик нажатия на сотрудника
     */
    fun onEmployeeClick(employee: SalesEmployeeUi) {
        _screenState.value = _screenState.value?.copy(
            navigateToReports = _screenState.value?.navigateToReports?.copy(
                navigate = true,
                bundle = Bundle().apply {
                    putString("BUNDLE_KEY_SALES_REPORTS_REPORT_TYPE", employee.type)

                    // For id 0 no filter list is added. Otherwise a single FilterMulti preselects
                    // this employee by id and title under the "sales_list_employee_id" key.
                    if (employee.id != 0) {
                        putParcelableArrayList(
                            "BUNDLE_KEY_FILTER_FILTER_ITEMS",
                            arrayListOf(
                                FilterMulti(
                                    4,
                                    listOf(
                                        FilterValue(
                                            "${employee.id}",
                                            employee.title,
                                            true
                                        )
                                    ),
                                    "sales_list_employee_id",
                                    Beauty.getStr(R.string.workers),
                                    "",
                                    null
                                )
                            )
                        )
                    }

                    putParcelable("BUNDLE_KEY_PERIOD", _screenState.value?.selectedPeriod)
                }
            ) ?: NavigationBundle()
        )
    }
    
    /**
     * Очищаем данные о навигации
     */
    fun clearNavigation() {
        // Replaces only navigateToReports with its default, leaving the period, analytics and
        // flags untouched.
        _screenState.value = _screenState.value?.copy(navigateToReports = NavigationBundle())
    }
}
