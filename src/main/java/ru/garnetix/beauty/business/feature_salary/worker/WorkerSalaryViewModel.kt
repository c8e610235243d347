/*
 * Drives one worker's salary screen: each intent from the screen is handed to processIntent and
 * becomes a state update, a network call or a navigation step. Period changes (next, previous, a
 * chosen period or a date) update the state first and then dispatch LoadData, so the dashboard is
 * reloaded for the new period. Network work goes through safeApiCall. Success callbacks launch a
 * coroutine in viewModelScope to run the suspending completion handlers, and failures are routed
 * to onError, onGlobalError, or a separate forbidden-save handler.
 */
package ru.garnetix.beauty.business.feature_salary.worker

import androidx.lifecycle.viewModelScope
import java.time.LocalDate
import java.util.ArrayList
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common._domain._accrual.AccrualSchemeParams
import ru.garnetix.beauty.business.common._domain._accrual.GetOperationSchemeUseCase
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.network.appservices.OpenSupportService
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.Employee
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.FixedNow
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_salary.auto_accrual.AccrualFragment
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalarySchemeUi
import ru.garnetix.beauty.business.feature_salary.payment.PaymentFragment
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryIntent
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryState
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SaveSalaryOperationFRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SaveSalaryOperationQRequest

class WorkerSalaryViewModel : BaseMVIViewModel<WorkerSalaryState, WorkerSalaryIntent>() {

    /**
     * Built once from the inherited repository and used only by processAccrual.
     */
    private val getOperationSchemeUseCase = GetOperationSchemeUseCase(repository)

    override fun getInitialState(): WorkerSalaryState {
        // The state starts with an empty, mutable operations list; every other field keeps its
        // WorkerSalaryState default.
        return WorkerSalaryState(operations = ArrayList())
    }

    override fun processIntents(intent: WorkerSalaryIntent) {
        // Every intent runs in its own coroutine on Dispatchers.IO, tied to viewModelScope, so
        // pending work is cancelled when that scope is cancelled.
        viewModelScope.launch(Dispatchers.IO) {
            processIntent(intent)
        }
    }

    /**
     * The period is set from the date before LoadData is dispatched, so the reload uses the new
     * period.
     */
    internal suspend fun processSetupPeriodFromLocalDate(localDate: LocalDate) = updateStateAndExecuteIntent(
        setupPeriodFromLocalDateUpdate(localDate),
        WorkerSalaryIntent.LoadData
    )

    internal suspend fun processOnPeriodSelectClicked(setPeriodClick: Boolean) {
        // The current period type picks the update. The four preset kinds share one update and
        // CustomPeriod gets its own. Any other type, including a null state or period, falls to
        // the else branch.
        when (state.value?.period) {
            is CurrentMonthPeriod, is CurrentWeekPeriod, is NowPeriod, is FixedNow -> updateState(
                currentPeriodSelectUpdate(
                    setPeriodClick
                )
            )
            is CustomPeriod -> updateState(customPeriodSelectUpdate(setPeriodClick))
            else -> updateState(otherPeriodSelectUpdate())
        }
    }

    internal fun processShowAutoAccrual(operation: SalaryOperationsResponse.Operation) {
        // The second argument is false whenever the project or its salary access params are
        // missing.
        view?.mviForward(
            AccrualFragment.newInstance(
                operation.id,
                state.value?.project?.getSalaryAccessParams()?.canViewAllSalary() ?: false
            )
        )
    }

    internal suspend fun processShowInfoSelector(showPeriodSelector: Boolean) {
        updateState(showInfoSelectorUpdate(showPeriodSelector))
    }

    internal suspend fun processOpenModuleInfo() {
        // The state is updated before the tab opens. No tab opens when the view is not a
        // WorkerSalaryFragment or has no activity.
        updateState(openModuleInfoStateUpdate())
        (view as? WorkerSalaryFragment)?.activity?.let { activity ->
            GoogleTabsUtils.openGoogleTabs(activity, Api.main + "link/aboutpayroll")
        }
    }

    internal suspend fun processContactSupport() {
        updateState(contactSupportStateUpdate())
        // The listener is built around this view model, so support events come back here.
        OpenSupportService.start(this, contactSupportListener(this))
    }

    internal suspend fun processDeletePayment(id: Int) {
        // After the payment is deleted on the server, deletePaymentCompleted runs in a new
        // viewModelScope coroutine. Failures only reach onError.
        safeApiCall(
            call = { repository.apiDeletePayment(id) },
            onSuccess = {
                viewModelScope.launch {
                    deletePaymentCompleted()
                }
            },
            onError = ::onError)
    }

    internal suspend fun processForceCancel() {
        updateState(forceCancelStateUpdate())
    }

    internal suspend fun processDeleteOperation(id: Int) {
        // Mirrors processDeletePayment, but for operations, and finishes with
        // deleteOperationCompleted.
        safeApiCall(
            call = { repository.apiDeleteOperation(id) },
            onSuccess = {
                viewModelScope.launch {
                    deleteOperationCompleted()
                }
            },
            onError = ::onError)
    }

    internal fun processSaveOperation(qRequest: SaveSalaryOperationQRequest, fRequest: SaveSalaryOperationFRequest) {
        // On failure the throwable is first mapped to an API error. For example, code "418" goes
        // to onOperationSaveForbidden with the parsed error, while code "500" or any other code
        // goes to onError with the raw throwable.
        safeApiCall(
            call = { repository.apiSaveOperation(qRequest, fRequest) },
            onSuccess = {
                viewModelScope.launch {
                    saveOperationCompleted()
                }
            },
            onError = { throwable ->
                val apiError = getApiError(throwable)

                // Error code "418" is handled separately from the generic error flow
                if (apiError.code == "418") {
                    viewModelScope.launch {
                        onOperationSaveForbidden(apiError)
                    }
                } else {
                    onError(throwable)
                }
            }
        )
    }

    internal fun processAccrual(workerId: Int, period: MainPeriod?) {
        // With a null period, both start and end are passed as null. The worker list always holds
        // exactly one id; for example, workerId 7 gives listOf(7).
        safeApiCall(
            call = {
                getOperationSchemeUseCase(
                    AccrualSchemeParams(
                        period?.getStart(),
                        period?.getEnd(),
                        listOf(workerId)
                    )
                )
            },
            onSuccess = {
                viewModelScope.launch {
                    accrualLoaded(it)
                }
            },
            onError = ::onError
        )
    }

    internal fun processOnPaymentClick() {
        // Returns without showing anything if the view is not a BaseAppFragment, because the
        // dialog needs its child fragment manager.
        val fm = (view as? BaseAppFragment)?.childFragmentManager ?: return
        // Without a period in the state, the dialog falls back to FixedNow built from the current
        // time.
        val period = state.value?.period ?: FixedNow(Calendar.getInstance())
        val worker = state.value?.worker
        // Without a worker, the icon, name and category are null and the id falls back to 0.
        val paymentParams = SalarySchemeUi(
            worker?.icon,
            worker?.name,
            worker?.id ?: 0,
            worker?.categoryName,
            null,
            false,
            false,
            0
        )
        PaymentFragment.newInstance(
            period,
            paymentParams
        ).show(fm)
    }

    internal suspend fun processReadArgs(worker: Employee?) = updateState(
        readArgsUpdate(worker)
    )

    internal suspend fun processShowPicker(show: Boolean) = updateState(
        showPickerUpdate(show)
    )

    internal suspend fun processNextClick() = updateStateAndExecuteIntent(
        nextClickUpdate(),
        WorkerSalaryIntent.LoadData
    )

    internal suspend fun processPrevClick() = updateStateAndExecuteIntent(
        prevClickUpdate(),
        WorkerSalaryIntent.LoadData
    )

    internal suspend fun processPeriod(period: MainPeriod, setPeriodClick: Boolean) {
        // Only CustomPeriod carries setPeriodClick into its update. Both branches then reload
        // data.
        if (period is CustomPeriod)
            updateStateAndExecuteIntent(
                customPeriodUpdate(period, setPeriodClick),
                WorkerSalaryIntent.LoadData
            )
        else
            updateStateAndExecuteIntent(
                periodUpdate(period),
                WorkerSalaryIntent.LoadData
            )
    }

    /**
     * id defaults to 0 and is passed unchanged to loadDashboardRequest.
     */
    internal suspend fun processLoadData(isInit: Boolean = false, id: Int = 0) {
        // The progress bar is shown only on the first load. This launch is not awaited, so the
        // state update below may run before the bar appears.
        if (isInit) viewModelScope.launch(Dispatchers.Main) { showProgressBar() }
        updateState(loadDataStateUpdate())
        safeApiCall(
            call = { loadDashboardRequest(id) },
            onSuccess = { response ->
                hideProgressBar()
                viewModelScope.launch(Dispatchers.IO) {
                    dashboardLoaded(response)
                }
            },
            onError = ::onGlobalError
        )
    }
}
