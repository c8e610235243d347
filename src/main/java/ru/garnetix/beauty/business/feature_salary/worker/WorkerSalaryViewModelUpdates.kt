/*
 * Builds the reducers and side-effect steps for WorkerSalaryViewModel. Each WorkerSalaryUpdate
 * takes the current WorkerSalaryState and returns the next one. Most hand off to a Process class
 * called with invoke syntax, or to a state extension. The suspend functions on the view model
 * reload data or apply responses. saveOperationCompleted clears its dialog state through
 * updateState before it reloads.
 */
package ru.garnetix.beauty.business.feature_salary.worker

import java.time.LocalDate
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

/**
 * The Process object is built and then applied to state at once through its invoke operator.
 */
internal fun setupPeriodFromLocalDateUpdate(localDate: LocalDate): WorkerSalaryUpdate = { state ->
    ProcessSetupPeriodFromLocalDateUpdate(localDate)(state)
}

/**
 * The current period kinds open the date picker.
 */
internal fun currentPeriodSelectUpdate(setPeriodClick: Boolean): WorkerSalaryUpdate = { state -> state.withPeriodPicker(setPeriodClick) }

/**
 * A custom period opens the range picker.
 */
internal fun customPeriodSelectUpdate(setPeriodClick: Boolean): WorkerSalaryUpdate = { state ->
    state.copy(showRangePicker = setPeriodClick)
}

/**
 * Any other period kind closes both pickers and leaves the period unchanged.
 */
internal fun otherPeriodSelectUpdate(): WorkerSalaryUpdate = { state ->
    state.copy(showRangePicker = false, showPeriodPicker = false)
}

internal fun showInfoSelectorUpdate(show: Boolean): WorkerSalaryUpdate = { state -> ProcessShowInfoSelectorUpdate(show)(state) }

/**
 * The state passes through unchanged.
 */
internal fun openModuleInfoStateUpdate(): WorkerSalaryUpdate = { state -> state }

internal fun contactSupportStateUpdate(): WorkerSalaryUpdate = { state -> state }

internal fun contactSupportListener(viewModel: WorkerSalaryViewModel) = WorkerSalaryContactSupportChatListener(viewModel)

/**
 * Unlike reloadAfterDeletePayment, this reloads at once, without first clearing the delete-confirm
 * flags.
 */
internal suspend fun WorkerSalaryViewModel.deletePaymentCompleted() = processLoadData()

internal suspend fun WorkerSalaryViewModel.deleteOperationCompleted() = processLoadData()

internal fun forceCancelStateUpdate(): WorkerSalaryUpdate = { state -> dismissForceCancel(state) }

/**
 * The message and the operation dialog are cleared before the reload. The reload reads the worker
 * from the current state, and a missing worker gives id 0.
 */
internal suspend fun WorkerSalaryViewModel.saveOperationCompleted() {
    updateState { state -> state.copy(message = null, showOperationDialog = false) }
    processLoadData(id = state.value?.worker?.id ?: 0)
}

/**
 * The launcher is built with the view model and the error, then invoked.
 */
internal suspend fun WorkerSalaryViewModel.onOperationSaveForbidden(apiError: ApiError) =
    ProcessSaveErrorLauncher(this, apiError)()

internal suspend fun WorkerSalaryViewModel.accrualLoaded(response: AccuralSchemeResponse) = applyAccrual(response)

/**
 * The labelled this passes the view model, because plain this in the lambda is the
 * WorkerSalaryState receiver.
 */
internal fun WorkerSalaryViewModel.readArgsUpdate(worker: Employee?): WorkerSalaryUpdate = { state ->
    ProcessReadArgsUpdate(worker, this@readArgsUpdate)(state)
}

internal fun showPickerUpdate(show: Boolean): WorkerSalaryUpdate = { state -> ProcessShowPickerUpdate(show)(state) }

internal fun nextClickUpdate(): WorkerSalaryUpdate = { state -> state.withNextPeriod() }

internal fun prevClickUpdate(): WorkerSalaryUpdate = { state -> ProcessPrevClickUpdate()(state) }

/**
 * It sets the period together with the picker flag. periodUpdate below sets the period alone.
 */
internal fun customPeriodUpdate(period: MainPeriod, setPeriodClick: Boolean): WorkerSalaryUpdate = { state ->
    state.withPeriod(period, setPeriodClick)
}

internal fun periodUpdate(period: MainPeriod): WorkerSalaryUpdate = { state -> state.withPeriod(period) }

internal fun loadDataStateUpdate(): WorkerSalaryUpdate = { state -> state.loadingState() }

/**
 * There are two loadDashboard overloads: this suspend one requests by worker id, and
 * dashboardLoaded uses the one that takes a response.
 */
internal suspend fun WorkerSalaryViewModel.loadDashboardRequest(id: Int) = loadDashboard(id)

internal fun WorkerSalaryViewModel.dashboardLoaded(response: SalaryDashboardResponse) = loadDashboard(response)
