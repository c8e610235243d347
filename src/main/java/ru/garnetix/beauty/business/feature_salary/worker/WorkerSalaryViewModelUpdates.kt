package ru.garnetix.beauty.business.feature_salary.worker

import androidx.lifecycle.viewModelScope
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.AccuralSchemeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.Employee
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryDashboardResponse
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryState

/**
 * State reducers of WorkerSalaryViewModel, in the form updateState takes.
 */
internal typealias WorkerSalaryUpdate = suspend WorkerSalaryState.(WorkerSalaryState) -> WorkerSalaryState

internal fun setupPeriodFromLocalDateUpdate(localDate: LocalDate): WorkerSalaryUpdate = { state ->
    ProcessSetupPeriodFromLocalDateUpdate(localDate)(state)
}

/**
 * The current period kinds open the date picker.
 */
internal fun currentPeriodSelectUpdate(setPeriodClick: Boolean): WorkerSalaryUpdate = { state ->
    state.copy(showPeriodPicker = setPeriodClick)
}

/**
 * A custom period opens the range picker.
 */
internal fun customPeriodSelectUpdate(setPeriodClick: Boolean): WorkerSalaryUpdate = { state ->
    state.copy(showRangePicker = setPeriodClick)
}

internal fun otherPeriodSelectUpdate(): WorkerSalaryUpdate = { state ->
    state.copy(showRangePicker = false, showPeriodPicker = false)
}

internal fun showInfoSelectorUpdate(show: Boolean): WorkerSalaryUpdate = { state -> ProcessShowInfoSelectorUpdate(show)(state) }

internal fun openModuleInfoStateUpdate(): WorkerSalaryUpdate = { state -> state }

internal fun contactSupportStateUpdate(): WorkerSalaryUpdate = { state -> state }

internal fun contactSupportListener(viewModel: WorkerSalaryViewModel) = WorkerSalaryViewModelProcessContactSupport3(viewModel)

internal suspend fun WorkerSalaryViewModel.deletePaymentCompleted() = processLoadData()

internal suspend fun WorkerSalaryViewModel.deleteOperationCompleted() = processLoadData()

internal fun forceCancelStateUpdate(): WorkerSalaryUpdate = { state -> state.copy(showOperationDialog = false) }

internal suspend fun WorkerSalaryViewModel.saveOperationCompleted() {
    updateState { state -> state.copy(message = null, showOperationDialog = false) }
    processLoadData(id = state.value?.worker?.id ?: 0)
}

internal suspend fun WorkerSalaryViewModel.onOperationSaveForbidden(apiError: ApiError) =
    ProcessSaveErrorLauncher(this, apiError)()

/**
 * Only the first scheme is kept; an empty list clears it.
 */
internal suspend fun WorkerSalaryViewModel.accrualLoaded(response: AccuralSchemeResponse?) {
    updateState { state -> state.copy(employeeSchemeSum = response?.data?.getOrNull(0)) }
}

internal fun WorkerSalaryViewModel.readArgsUpdate(worker: Employee?): WorkerSalaryUpdate = { state ->
    ProcessReadArgsUpdate(worker, this@readArgsUpdate)(state)
}

internal fun showPickerUpdate(show: Boolean): WorkerSalaryUpdate = { state -> state.copy(showRangePicker = show) }

internal fun nextClickUpdate(): WorkerSalaryUpdate = { state -> state.withNextPeriod() }

internal fun prevClickUpdate(): WorkerSalaryUpdate = { state -> ProcessPrevClickUpdate()(state) }

internal fun customPeriodUpdate(period: MainPeriod, setPeriodClick: Boolean): WorkerSalaryUpdate = { state ->
    state.withPeriod(period, setPeriodClick)
}

internal fun periodUpdate(period: MainPeriod): WorkerSalaryUpdate = { state -> state.withPeriod(period) }

internal fun loadDataStateUpdate(): WorkerSalaryUpdate = { state -> state.copy(loading = true) }

internal suspend fun WorkerSalaryViewModel.loadDashboardRequest(id: Int) = loadDashboard(id)

/**
 * Loads the worker's operations and shows them together with the dashboard data.
 */
internal fun WorkerSalaryViewModel.dashboardLoaded(response: SalaryDashboardResponse) {
    safeApiCall(
        call = { loadOperations() },
        onSuccess = { operations ->
            viewModelScope.launch(Dispatchers.IO) {
                updateState { state ->
                    state.copy(loading = false, remain = response.data, operations = operations?.data?.list ?: arrayListOf())
                }
            }
        },
        onError = { onGlobalError(it) }
    )
}
