/*
 * Runs the salary screen's state and flow in the MVI pattern: every incoming intent is handed to
 * handleIntent on a new IO coroutine, and the process methods apply state-update functions, some
 * of which then chain a LoadData intent. Loading has two steps: the dashboard is requested first,
 * and its response is then paired with either scheme balances or the first page of operations.
 * Which one depends on the current segment, the project's worker access and whether an employee
 * filter is set. Navigation methods forward to other fragments through the attached view and read
 * the period, filters and project from the current state.
 */
package ru.garnetix.beauty.business.feature_salary.main

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import java.time.LocalDate
import java.util.ArrayList
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common._domain._accrual.AccrualSchemeParams
import ru.garnetix.beauty.business.common._domain._accrual.GetOperationSchemeUseCase
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.network.appservices.OpenSupportService
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SalaryBalanceRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SalaryDashboardRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SaveSalaryOperationFRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SaveSalaryOperationQRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SalaryOperationsRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.Employee
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryDashboardResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.common.entity.CategoryCountedUi
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.FixedNow
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_salary.auto_accrual.AccrualFragment
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryIntent
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalarySchemeUi
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState
import ru.garnetix.beauty.business.feature_salary.payment.PaymentFragment
import ru.garnetix.beauty.business.feature_salary_schemes.main.SalarySchemesFragment
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.SalarySchemeAddFragment

class SalaryViewModel : BaseMVIViewModel<SalaryState, SalaryIntent>() {

    /**
     * Built on the base class's repository; processAccrual is its only caller here.
     */
    private val getOperationSchemeUseCase: GetOperationSchemeUseCase =
        GetOperationSchemeUseCase(repository)

    override fun getInitialState(): SalaryState {

        // Read once when the state is created, so a later change of checked project does not
        // update employeeMode.
        val isSecretary = repository.getCheckedProject().isWorkerAccess

        return SalaryState(
            employeeMode = isSecretary,
        )
    }


    override fun processIntents(intent: SalaryIntent) {

        // Each intent gets its own coroutine, so intents sent in quick succession may run
        // concurrently and finish in any order.
        viewModelScope.launch(Dispatchers.IO) {
            handleIntent(intent)
        }
    }

    internal suspend fun processReadArgs(intent: SalaryIntent.ReadArgs) {
        // Only positions 1 and 2 do anything; any other position leaves the state unchanged and
        // triggers no load.
        if (intent.position == 1) {
            updateStateAndExecuteIntent(readArgsFirstUpdate(intent), SalaryIntent.LoadData)
        } else if (intent.position == 2) {
            updateStateAndExecuteIntent(readArgsSecondUpdate(intent), SalaryIntent.LoadData)
        }
    }

    internal suspend fun processOnTypeClick(types: List<SalaryOperationsResponse.Type>) {
        updateState(onTypeClickUpdate(types))
    }

    internal suspend fun processOnChangeOperationTypes(types: List<SalaryOperationsResponse.Type>) {
        updateState(onChangeOperationTypesUpdate(types))
    }

    internal suspend fun processOperationPeriod(period: MainPeriod?) {
        updateState(operationPeriodUpdate(period))
    }

    internal suspend fun processCategoryCheck(category: Int) {
        // categoryCheckUpdate returns a state function, which is applied here to the state that
        // updateState passes in.
        updateState { categoryCheckUpdate(category)(it) }
    }

    internal suspend fun processFilterApply(apply: Boolean, workers: Boolean) {
        // The workers flag chooses which filter is applied, the workers list or the operation
        // filter.
        if (workers) {
            updateState(filterApplyWorkersUpdate(apply, workers))
        } else {
            updateState(filterApplyUpdate(apply, workers))
        }

    }

    internal suspend fun processCheckAll(checkAll: Boolean, workers: Boolean) {

        if (workers) {
            updateState(checkAllWorkersUpdate(checkAll))
        } else {
            // For the non-worker list, CheckAllStateUpdate is created and invoked directly on the
            // current state.
            updateState { CheckAllStateUpdate(checkAll).invoke(it) }
        }
    }

    internal suspend fun processWorkerCheck(workerId: Int) {
        updateState(workerCheckUpdate(workerId))
    }


    internal fun processOpenAutoAccrual(id: Int) {
        view?.let {
            // The flag passed to AccrualFragment is true only when the project exists and its
            // salary access allows viewing all salary; any null along the chain gives false.
            it.mviForward(
                AccrualFragment.newInstance(
                    id,
                    state.value?.project?.getSalaryAccessParams()?.canViewAllSalary() == true
                )
            )
        }
    }

    internal fun processOnShowAutoAccrual(id: Int) {
        // Forwards to the same fragment with the same arguments as processOpenAutoAccrual.
        view?.let {
            it.mviForward(
                AccrualFragment.newInstance(
                    id,
                    state.value?.project?.getSalaryAccessParams()?.canViewAllSalary() == true
                )
            )
        }
    }


    internal suspend fun processSelectedCategory(category: CategoryCountedUi) {
        updateState(selectedCategoryUpdate(category))
    }

    internal suspend fun processBalanceType(type: String) {
        updateState { balanceTypeUpdate(type)(it) }
    }

    internal suspend fun processShowPicker(show: Boolean) {
        updateState(showPickerUpdate(show))
    }


    internal suspend fun processNextClick() {
        // The state update shifts the period first, so the reload that follows uses the new
        // period.
        updateStateAndExecuteIntent(nextClickUpdate(), SalaryIntent.LoadData)
    }


    internal suspend fun processPrevClick() {
        updateStateAndExecuteIntent(prevClickUpdate(), SalaryIntent.LoadData)
    }


    internal suspend fun processPeriod(period: MainPeriod, show: Boolean) {

        // Only a custom period carries the show flag into its update; for other periods the flag
        // is ignored.
        if (period is CustomPeriod) {
            updateStateAndExecuteIntent(periodCustomUpdate(period, show), SalaryIntent.LoadData)
        } else {
            updateStateAndExecuteIntent(periodUpdate(period), SalaryIntent.LoadData)
        }

    }

    internal suspend fun processFilters(filters: ArrayList<FilterItem>) {
        updateState(filtersUpdate(filters))
    }


    /**
     * The progress bar is shown only when init is true; the success handlers of loadSchemes and
     * loadOperations hide it. On success, segment 2 goes to processLoadDataSegmentTwo. Otherwise,
     * a non-worker project with no employee filter (employeeId null or 0) loads schemes, and any
     * other case loads operations.
     */
    internal suspend fun processLoadData(init: Boolean = false) {
        if (init)
            runOnUi {
                showProgressBar()
            }
        updateState(loadDataStateUpdate())

        // The dashboard request is built from the period as it is after loadDataStateUpdate has
        // been applied.
        safeApiCall(call = {
            repository.apiLoadSalaryDashboard(
                SalaryDashboardRequest(
                    period = state.value?.period as Period?,
                    dashBegin = state.value?.period?.start,
                    dashEnd = state.value?.period?.end,
                )
            )
        }, onSuccess = { response ->
            if (state.value?.currentSegment == 2) {
                viewModelScope.launch { processLoadDataSegmentTwo(response) }
            } else {
                val project = repository.getCheckedProject()
                if (!project.isWorkerAccess) {
                    if ((state.value?.employeeId ?: 0) == 0) { // поиск сотрудника не применен
                        loadSchemes(response)
                    } else {
                        loadOperations(response)
                    }
                } else {
                    loadOperations(response)
                }
            }
        }, onError = { onGlobalError(it) })
    }


    /**
     * Always fetches the first page (offset 0, 20 items, newest first). A FixedNow period sends
     * null bounds instead of its start and end.
     */
    private fun loadOperations(response: SalaryDashboardResponse) {
        safeApiCall({
            repository.apiLoadOperations(
                limit = 20, offset = 0, sort = "desc", request = SalaryOperationsRequest(
                    if (state.value?.period !is FixedNow) state.value?.period?.start else null,
                    if (state.value?.period !is FixedNow) state.value?.period?.end else null
                )
            )
        }, onSuccess = {

            runOnUi { hideProgressBar() }

            viewModelScope.launch {
                // The dashboard response and the operations page are passed on together, so the
                // state gets both in one update.
                loadOperationsSuccess(
                    response, it
                )
            }
        }, onError = {
            onGlobalError(it)
        })
    }

    private fun loadSchemes(response: SalaryDashboardResponse) {
        safeApiCall({
            // Uses the same period as the dashboard call plus the current filters, sending an
            // empty list when there are none.
            repository.apiLoadSalaryBalance(
                SalaryBalanceRequest(
                    period = state.value?.period as Period?,
                    dashBegin = state.value?.period?.start,
                    dashEnd = state.value?.period?.end,
                    filters = state.value?.filters ?: arrayListOf()
                )
            )
        }, onSuccess = { schemes ->
            runOnUi { hideProgressBar() }
            viewModelScope.launch {
                loadSchemesSuccess(response, schemes)
            }


        }, onError = { onGlobalError(it) })
    }

    internal suspend fun processOnSegmentChange(position: Int) {
        updateState(segmentChangeUpdate(position))

    }

    internal suspend fun processLoadOperations(response: SalaryDashboardResponse? = null) {
        // Starts another IO coroutine and returns without waiting for it. Callers such as
        // processResetFilters pass no response, so the update receives null.
        viewModelScope.launch(Dispatchers.IO) {
            updateState(processLoadOperationsUpdate(response))
        }
    }

    internal suspend fun processOnSettingsClick(workerId: Int?) {
        view?.let { it.mviForward(SalarySchemesFragment.newInstance(workerId)) }
    }


    internal suspend fun processContactSupport() {
        // The state is updated before the support service starts; the listener is built from this
        // view model.
        updateState(contactSupportUpdate())

        OpenSupportService.start(
            this, contactSupportListener(
                this
            )
        )
    }

    internal suspend fun processOpenModuleInfo() {
        updateState(openModuleInfoUpdate())
        ((view as? SalaryMainFragment)?.activity)?.let {
            GoogleTabsUtils.openGoogleTabs(
                it, "${Api.main}link/aboutpayroll"
            )
        }
    }

    internal suspend fun processShowInfoSelector(show: Boolean) {
        updateState(showInfoSelectorUpdate(show))
    }

    internal suspend fun processSetupPeriodFromLocalDate(localDate: LocalDate) {
        updateStateAndExecuteIntent(setupPeriodUpdate(localDate), SalaryIntent.LoadData)
    }

    internal suspend fun processOnPeriodSelectClicked(showPicker: Boolean, period: MainPeriod) {

        // Month, week, now and fixed-now periods keep the picker flag in their update. A custom
        // period is handled separately, and any other MainPeriod subtype falls to a default update
        // that ignores showPicker.
        when (period) {
            is CurrentMonthPeriod, is CurrentWeekPeriod, is NowPeriod, is FixedNow -> {
                updateState(periodSelectFixedUpdate(period, showPicker))
            }

            is CustomPeriod -> {
                updateState(periodSelectCustomUpdate(showPicker, period))
            }

            else -> {
                updateState(periodSelectDefaultUpdate())
            }
        }

    }

    internal suspend fun processResetFilters() {
        // filterState and each operation type are changed in place before copy, so the objects
        // held by the previous state change too.
        updateState { state ->
            val filterState = state.filterState
            filterState.filterApplied = false
            val categories = state.operationTypes.onEach {
                it.selected = false
            }

            state.copy(
                filterState = filterState, operationTypes = categories

            ).also {
                // The reload is started from inside the update lambda. Segment 0 reloads the whole
                // dashboard with the progress bar, and every other segment reloads only the
                // operations.
                if (it.currentSegment == 0) {
                    processLoadData(true)

                } else {
                    processLoadOperations()
                }
            }
        }
    }


    internal suspend fun processForceCancel() {
        updateState(forceCancelUpdate())
    }

    internal suspend fun processDeletePayment(id: Int) {


        // A successful delete triggers a reload; failures go to onError rather than onGlobalError.
        safeApiCall({
            repository.apiDeletePayment(id)
        }, onSuccess = {
            viewModelScope.launch {
                reloadAfterPaymentDelete()
            }
        }, onError = { onError(it) })


    }

    internal suspend fun processDeleteOperation(id: Int) {

        // Same pattern as payment deletion, with a reload for operations after success.
        safeApiCall({
            repository.apiDeleteOperation(id)
        }, onSuccess = {
            viewModelScope.launch {
                reloadAfterOperationDelete()
            }
        }, onError = { onError(it) })

    }

    internal fun processOnWorkerPayoutClick(
        scheme: SalarySchemeUi?, employee: Employee?
    ) {
        ((view as? BaseAppFragment))?.let {
            // The dialog is shown in the fragment's child fragment manager. A missing period falls
            // back to a FixedNow built from the current time, and a missing scheme falls back to a
            // default SalarySchemeUi.
            it.childFragmentManager?.let { fm ->
                PaymentFragment.newInstance(
                    period = state.value?.period ?: FixedNow(Calendar.getInstance()), scheme ?: SalarySchemeUi(), employee
                ).show(fm)
            }
        }
    }

    internal fun processSaveOperation(
        qRequest: SaveSalaryOperationQRequest,
        fRequest: SaveSalaryOperationFRequest,
    ) {
        safeApiCall({
            repository.apiSaveOperation(qRequest, fRequest)
        }, onSuccess = {
            viewModelScope.launch {
                processSaveOperationSuccess()
            }
        }, onError = {
            val apiError = getApiError(it)

            if (apiError.getCode() == "418") {
                viewModelScope.launch {
                    processSaveOperationConflict(apiError)
                }
            } else {
                onError(it)
            }

        })
    }


    internal fun processAccrual(employeeId: Int, period: MainPeriod?) {
        safeApiCall({
            // Requests the scheme for exactly one worker. The begin and end bounds are null when
            // no period is given.
            val params = AccrualSchemeParams(
                begin = period?.start, end = period?.end, workerIdsList = listOf(employeeId)
            )

            getOperationSchemeUseCase.invoke(params)
        }, onSuccess = { response ->
            viewModelScope.launch {
                processAccrualSuccess(response)
            }
        }, onError = { onError(it) })
    }


    internal fun processOnWorkerSchemeSettingsClick(scheme: SalarySchemeUi?) {

        view?.let {
            // A scheme id of 0 opens scheme creation for that worker, with the worker id
            // defaulting to 0 when absent. A null scheme or any other id opens the worker's
            // schemes list, and with a null scheme the worker id is null.
            if (scheme?.id == 0) {


                it.mviForward(
                    SalarySchemeAddFragment.newInstance(
                        SalarySchemeAddFragment.Companion.SalaryAddSchemeType.Creation, workerName = scheme.workerName,
                        workerId = scheme.workerId?.toLong() ?: 0
                    )
                )
            } else {
                it.mviForward(SalarySchemesFragment.newInstance(scheme?.workerId))
            }
        }
    }



}
