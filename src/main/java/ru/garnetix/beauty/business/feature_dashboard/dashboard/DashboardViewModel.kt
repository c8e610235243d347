/*
 * Runs the dashboard screen as an MVI view model. Each DashboardIntent is handed to a handler on a
 * background coroutine, and that handler changes state, navigates, or reloads the figures. A
 * reload goes through the bundle use case, and one state update maps its Dashboard result into the
 * UI objects for sales, appointments, clients, workload and cashflow. The analytics and comparison
 * periods held in state are shared across these paths: paging shifts them, client tiles pass their
 * bounds to the clients list, and the first period is restored from values saved in Repository.
 */
package ru.garnetix.beauty.business.feature_dashboard.dashboard

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common._domain._dashboard.Dashboard
import ru.garnetix.beauty.business.common._domain._dashboard.LoadDashboardBundleUseCase
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.client.filter.ClientsFilter
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentYearPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.FixedNow
import ru.garnetix.beauty.business.common.entity.period.primary.Last30DaysPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.Last7DaysPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.Next7Days
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.PastMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.PastWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.YesterdayPeriod
import ru.garnetix.beauty.business.common.utils.Links
import ru.garnetix.beauty.business.feature_clients.list.ClientsFragment
import ru.garnetix.beauty.business.feature_dashboard.dashboard.mvi.AppointmentsDataUi
import ru.garnetix.beauty.business.feature_dashboard.dashboard.mvi.CashflowDataUi
import ru.garnetix.beauty.business.feature_dashboard.dashboard.mvi.ClientsDataUi
import ru.garnetix.beauty.business.feature_dashboard.dashboard.mvi.DashboardIntent
import ru.garnetix.beauty.business.feature_dashboard.dashboard.mvi.DashboardState
import ru.garnetix.beauty.business.feature_dashboard.dashboard.mvi.SalesDataUi
import ru.garnetix.beauty.business.feature_dashboard.dashboard.mvi.WorkloadDataUi

class DashboardViewModel :
    BaseMVIViewModel<DashboardState, DashboardIntent>() {

    /**
     * Starts from a default DashboardState, so no analytics period is set until InitData has run.
     */
    override fun getInitialState(): DashboardState {
        return DashboardState()
    }

    /**
     * Built once, when the view model is constructed, from the inherited repository and this view
     * model's getApiError, which the use case calls to produce its errors.
     */
    private val loadDashboardBundleUseCase = LoadDashboardBundleUseCase(repository, this::getApiError)

    /**
     * The when covers every intent type. Each intent is launched as its own coroutine on
     * Dispatchers.IO inside viewModelScope. Because of that, two intents sent close together may
     * run at the same time, and the code does not guarantee they finish in the order they were
     * sent.
     */
    override fun processIntents(intent: DashboardIntent) {
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                DashboardIntent.OnFilterClick -> processOnFilterClick()
                DashboardIntent.OnNextClick -> processOnNextClick()
                DashboardIntent.OnPrevClick -> processOnPrevClick()
                DashboardIntent.InitData -> processInitData()
                is DashboardIntent.UpdateData -> processUpdateData(intent.period, intent.comparison)
                DashboardIntent.OnLostClick -> processOnLostClick()
                DashboardIntent.OnNewClick -> processOnNewClick()
                DashboardIntent.OnNotVisitedClick -> processOnNotVisitedClick()
                DashboardIntent.OnRegularClick -> processOnRegularClick()
                DashboardIntent.OnSleepingClick -> processOnSleepingClick()
                DashboardIntent.OnVisitedClick -> processOnVisitedClick()

                DashboardIntent.OnBackClick -> processOnBackClick()
                is DashboardIntent.OnPeriodChanged -> processOnPeriodChanged(intent.main, intent.comparison, intent.custom)
                is DashboardIntent.SavePeriod -> processSavePeriod(intent.custom)
                DashboardIntent.OnActivateCashflowClick -> processOnActivateCashflowClick()
                DashboardIntent.OnActivateSalesClick -> processOnActivateSalesClick()
            }
        }
    }

    /**
     * The sales and cashflow activate buttons both open the same tariff page.
     */
    private fun processOnActivateSalesClick() {
        view?.openWebView(Links.TARIFF_LINK)
    }

    private fun processOnActivateCashflowClick() {
        view?.openWebView(Links.TARIFF_LINK)
    }

    /**
     * Stores the custom period's start and end in Repository only when a custom period is given.
     * With a null period nothing is saved and the earlier custom bounds remain in place.
     */
    private fun processSavePeriod(custom: CustomPeriod?) {
        if (custom != null) {
            Repository.getInstance().saveCustomStart(custom.start)
            Repository.getInstance().saveCustomEnd(custom.end)
        }
    }

    /**
     * Puts the chosen main and comparison periods into state, then passes UpdateData, to reload
     * with those periods, and SavePeriod, to store the custom bounds, to
     * updateStateAndExecuteIntents.
     */
    private suspend fun processOnPeriodChanged(main: Period, comparison: Period?, custom: CustomPeriod?) {
        updateStateAndExecuteIntents(
            { oldState ->
                oldState.copy(
                    analyticsPeriod = main,
                    comparisonPeriod = comparison,
                )
            },
            arrayOf(DashboardIntent.UpdateData(main, comparison), DashboardIntent.SavePeriod(custom))
        )
    }

    /**
     * Back navigation is delegated to root. If root is null, the call does nothing.
     */
    private fun processOnBackClick() {
        root?.onBackClicked()
    }

    /**
     * Every client-group tile follows the same pattern: build a filter bundle with a type string,
     * then forward to a new ClientsFragment. Only the type string differs between handlers.
     */
    private fun processOnLostClick() {
        val bundle = buildClientsArgs("missing")
        view?.mviForward(ClientsFragment.newInstance(bundle))
    }

    private fun processOnNewClick() {
        val bundle = buildClientsArgs("new")
        view?.mviForward(ClientsFragment.newInstance(bundle))
    }

    private fun processOnNotVisitedClick() {
        val bundle = buildClientsArgs("novisit")
        view?.mviForward(ClientsFragment.newInstance(bundle))
    }

    private fun processOnRegularClick() {
        val bundle = buildClientsArgs("regular")
        view?.mviForward(ClientsFragment.newInstance(bundle))
    }

    private fun processOnSleepingClick() {
        val bundle = buildClientsArgs("sleeping")
        view?.mviForward(ClientsFragment.newInstance(bundle))
    }

    private fun processOnVisitedClick() {
        val bundle = buildClientsArgs("regular")
        view?.mviForward(ClientsFragment.newInstance(bundle))
    }

    /**
     * Uses an Intent as a carrier for the group type and the current analytics period's start and
     * end. It passes that Intent to the dashboard filter and enables the filter. If state or its
     * period is null, begin and end are stored as null extras.
     */
    private fun buildClientsArgs(type: String): Bundle {
        val filter = ClientsFilter()
        val data = Intent()
        data.putExtra("type", type)
        data.putExtra("begin", state.value?.analyticsPeriod?.start)
        data.putExtra("end", state.value?.analyticsPeriod?.end)

        filter.dashboardFilter.setData(data)
        filter.dashboardFilter.isEnabled = true

        // The clients screen receives the filter under "filter" and a drawer_state of false.
        return Bundle().apply {
            putParcelable("filter", filter)
            putBoolean("drawer_state", false)
        }
    }

    private suspend fun processOnFilterClick() {
        view?.showSnack("Not yet implemented")
    }

    /**
     * Precomputes the next main period from the current state for the reload, falling back to a
     * NowPeriod for the current time when no period is set. The reducer below advances its own
     * oldState separately.
     */
    private suspend fun processOnNextClick() {
        val nextMainPeriod = state.value?.analyticsPeriod?.next() ?: NowPeriod(Calendar.getInstance())
        updateStateAndExecuteIntent(
            { oldState ->
                val mainPeriod = (oldState.analyticsPeriod as MainPeriod).next()
                // The comparison period moves only when one is selected. A null comparison stays
                // null.
                val comparedPeriod = oldState.comparisonPeriod?.next()
                oldState.copy(
                    analyticsPeriod = mainPeriod,
                    comparisonPeriod = comparedPeriod
                )
            },
            DashboardIntent.UpdateData(nextMainPeriod, state.value?.comparisonPeriod?.next())
        )
    }

    /**
     * Mirrors processOnNextClick, stepping back with prev() on both the main and the comparison
     * period.
     */
    private suspend fun processOnPrevClick() {
        val nextMainPeriod = state.value?.analyticsPeriod?.prev() ?: NowPeriod(Calendar.getInstance())
        updateStateAndExecuteIntent(
            { oldState ->
                val mainPeriod = (oldState.analyticsPeriod as MainPeriod).prev()
                val comparedPeriod = oldState.comparisonPeriod?.prev()
                oldState.copy(
                    analyticsPeriod = mainPeriod,
                    comparisonPeriod = comparedPeriod
                )
            },
            DashboardIntent.UpdateData(nextMainPeriod, state.value?.comparisonPeriod?.prev())
        )
    }

    /**
     * Reads the sales and finance visibility flags from the checked project's access settings,
     * treating any missing level as false. It restores the saved main period and clears the
     * comparison period.
     */
    private suspend fun processInitData() {
        updateStateAndExecuteIntent(
            { oldState ->
                val mainPeriod = findPeriodById()
                oldState.copy(
                    showSales = repository.getCheckedProject().access?.sales?.show ?: false,
                    showFinances = repository.getCheckedProject().access?.finance?.show ?: false,
                    analyticsPeriod = mainPeriod,
                    comparisonPeriod = null
                )
            },
            DashboardIntent.UpdateData(findPeriodById(), null)
        )
    }

    /**
     * Uses the loader unless state says loading is already off. When state is null, useLoader is
     * true.
     */
    suspend fun processUpdateData(period: Period, comparison: Period?) {
        smartSafeApiCall(
            useLoader = state.value?.isLoading ?: true,
            call = {
                loadDashboardBundleUseCase.invoke(period, comparison, 3)
            },
            onSuccess = { bundle: Dashboard ->
                val scope = viewModelScope
                scope.launch(Dispatchers.IO) {
                    // The mapped result is applied in a new coroutine launched on Dispatchers.IO
                    // from the success callback.
                    updateState { oldState ->
                        val totalClients = sum(
                            bundle.clientsData.regular ?: 0,
                            bundle.clientsData.sleeping ?: 0,
                            bundle.clientsData.missing ?: 0,
                            bundle.clientsData.noVisit ?: 0
                        )

                        // Missing values become empty strings and missing growth becomes 0. The
                        // section is enabled only when the bundle carries no sales soft-error
                        // text, and that text, if present, becomes the activate label.
                        val salesData = SalesDataUi(
                            salesVolume = bundle.salesData.salesVolume?.value ?: "",
                            salesGrowth = bundle.salesData.salesVolume?.profit ?: 0,
                            services = bundle.salesData.services?.value ?: "",
                            servicesGrowth = bundle.salesData.services?.profit ?: 0,
                            goods = bundle.salesData.goods?.value ?: "",
                            goodsGrowth = bundle.salesData.goods?.profit ?: 0,
                            averageCheck = bundle.salesData.averageCheck ?: "",
                            enabled = bundle.salesSoftErrorText == null,
                            activateText = bundle.salesSoftErrorText ?: "",
                        )

                        val appointmentsData = AppointmentsDataUi(
                            number = bundle.appointmentsData.count?.value ?: "",
                            numberGrowth = bundle.appointmentsData.count?.profit ?: 0,
                            sum = bundle.appointmentsData.sum?.value ?: "",
                            sumGrowth = bundle.appointmentsData.sum?.profit ?: 0,
                            personal = bundle.appointmentsData.personal?.value ?: "",
                            personalGrowth = bundle.appointmentsData.personal?.profit ?: 0,
                            online = bundle.appointmentsData.online?.value ?: "",
                            onlineGrowth = bundle.appointmentsData.online?.profit ?: 0
                        )

                        // The total field takes the bundle's own count, which can differ from
                        // totalClients used for the percentages.
                        val clientsData = ClientsDataUi(
                            visited = bundle.clientsData.visited?.value ?: "",
                            visitedGrowth = bundle.clientsData.visited?.profit ?: 0,
                            new = bundle.clientsData.newClients?.value ?: "",
                            newGrowth = bundle.clientsData.newClients?.profit ?: 0,
                            total = bundle.clientsData.count ?: 0,
                            regular = bundle.clientsData.regular?.toString() ?: "",
                            regularPercent = countPercent(bundle.clientsData.regular ?: 0, totalClients),
                            inactive = bundle.clientsData.sleeping?.toString() ?: "",
                            inactivePercent = countPercent(bundle.clientsData.sleeping ?: 0, totalClients),
                            lost = bundle.clientsData.missing?.toString() ?: "",
                            lostPercent = countPercent(bundle.clientsData.missing ?: 0, totalClients),
                            notVisited = bundle.clientsData.noVisit?.toString() ?: "",
                            notVisitedPercent = countPercent(bundle.clientsData.noVisit ?: 0, totalClients)
                        )

                        // Growth is shown only when the old state holds a comparison period.
                        val workloadData = WorkloadDataUi(
                            load = bundle.workLoadData.value ?: "",
                            loadGrowth = bundle.workLoadData.profit ?: 0,
                            growthEnabled = oldState.comparisonPeriod != null
                        )

                        // Income is taken from the debt entry and expense from the cred entry. The
                        // balance date is the end of the analytics period held in state.
                        val cashflowData = CashflowDataUi(
                            income = bundle.cashflowData.debt?.value ?: "",
                            incomeGrowth = bundle.cashflowData.debt?.profit ?: 0,
                            expense = bundle.cashflowData.cred?.value ?: "",
                            expenseGrowth = bundle.cashflowData.cred?.profit ?: 0,
                            balanceDate = oldState.analyticsPeriod!!.end,
                            balanceValue = bundle.cashflowData.balance ?: "",
                            enabled = bundle.cashflowSoftErrorText == null,
                            activateText = bundle.cashflowSoftErrorText ?: "",
                        )

                        // Clears isLoading and replaces all five sections in a single copy, so the
                        // screen never shows a mix of old and new sections.
                        oldState.copy(
                            isLoading = false,
                            sales = salesData,
                            appointments = appointmentsData,
                            customers = clientsData,
                            workload = workloadData,
                            cashflow = cashflowData
                        )
                    }
                }
            },
            onError = { t -> onError(t) }
        )
    }

    /**
     * Adds the given ints. With no arguments the result is 0.
     */
    fun sum(vararg numbers: Int): Int = numbers.sum()

    // Restores the saved main period (current month by default) and its selected comparison period
    private fun findPeriodById(): Period {
        // The stored id is matched against fixed id strings to pick a period class. A custom
        // period is rebuilt from the saved start and end, using empty strings when either is
        // missing.
        val id = Repository.getInstance().getDashboardMainPeriod()
        val mainPeriod: MainPeriod = when (id) {
            "f124023f-c334-4b25-b492-415a14dcb6a9" -> PastWeekPeriod(Calendar.getInstance())
            "21fc3937-2ae6-4e3c-84c0-84edf3a41ad3" -> Next7Days(Calendar.getInstance())
            "be68e8d6-100c-449a-bc9b-0cafbcd0d5f1" -> CurrentWeekPeriod(Calendar.getInstance())
            "e10ab052-71c3-428c-bcde-1a30c3fa46b2" -> Last7DaysPeriod(Calendar.getInstance())
            "2c6193b9-1845-473b-932e-8ba3ed0e681d" -> YesterdayPeriod(Calendar.getInstance())
            "4db92731-5149-40b3-80a8-c202c35fbe0e" -> NowPeriod(Calendar.getInstance())
            "c6247dff-a47c-4584-8223-ca31ff9a0a89" -> Last30DaysPeriod(Calendar.getInstance())
            "fa232aa0-7130-4fb4-b6bb-9173b7f6c197" -> CurrentMonthPeriod(Calendar.getInstance())
            "05d1c30a-cd79-4690-aa71-08c064f13364" -> CurrentYearPeriod(Calendar.getInstance())
            "e1503de1-15d8-456e-b210-ed853ef8b542" -> CustomPeriod(
                Repository.getInstance().getCustomStart().orEmpty(),
                Repository.getInstance().getDashboardCustomEnd().orEmpty()
            )
            "87f40ce1-4c09-4846-b6a7-940869aad608" -> FixedNow(Calendar.getInstance())
            "fcbe62f2-d31b-495f-8110-55198142838f" -> PastMonthPeriod(Calendar.getInstance())
            else -> CurrentMonthPeriod(Calendar.getInstance())
        }

        val secondPeriodId = Repository.getInstance().getDashboardSecondaryPeriod()
        // The comparison index defaults to 0 when no compared period's id matches the saved
        // secondary id.
        var secondPeriod = 0
        // Every element is checked without stopping early. If several ids match, the last matching
        // index wins; for example, matches at 1 and 3 leave 3.
        mainPeriod.comparedPeriods.forEachIndexed { ind, p ->
            if (p.id == secondPeriodId) {
                secondPeriod = ind
            }
        }
        mainPeriod.selectedComparedPeriod = secondPeriod

        return mainPeriod
    }

    /**
     * Gives the share of the total as a percentage and returns 0 for a zero total instead of
     * dividing by zero. For example, 5 of 50 gives 10.0.
     */
    private fun countPercent(value: Int, totalValue: Int): Float {
        return if (totalValue == 0) {
            0f
        } else {
            (value.toFloat() / totalValue.toFloat()) * 100
        }
    }
}
