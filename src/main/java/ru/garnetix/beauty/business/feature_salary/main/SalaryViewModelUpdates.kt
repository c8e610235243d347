/*
 * Builds the reducers and side-effect steps that SalaryViewModel hands to updateState. Each
 * factory returns a SalaryUpdate: a suspend lambda that receives the current SalaryState and
 * returns the next one. Most reducers pass straight to a Process class or a helper function. The
 * ones declared on SalaryViewModel capture the view model so that helper can reach it. The suspend
 * functions at the end act on the view model directly, mostly by reloading operations after a
 * delete, save or response. Where such a step also changes state, it does so through updateState
 * before the reload starts.
 */
package ru.garnetix.beauty.business.feature_salary.main

import java.time.LocalDate
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.AccuralSchemeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryBalanceResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryDashboardResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.common.entity.CategoryCountedUi
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryIntent
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

/**
 * State reducers of SalaryViewModel, in the form updateState takes.
 */
internal typealias SalaryUpdate = suspend SalaryState.(SalaryState) -> SalaryState

/**
 * ReadArgs is applied in two separate reducers: the period part goes through ProcessReadArgsPeriod
 * here, and the position part goes through ProcessReadArgsPosition in readArgsSecondUpdate.
 */
internal fun readArgsFirstUpdate(intent: SalaryIntent.ReadArgs): SalaryUpdate = { state -> ProcessReadArgsPeriod(intent).invoke(state) }

internal fun readArgsSecondUpdate(intent: SalaryIntent.ReadArgs): SalaryUpdate = { state -> ProcessReadArgsPosition(intent).invoke(state) }

internal fun onTypeClickUpdate(types: List<SalaryOperationsResponse.Type>): SalaryUpdate = { state -> ProcessOnTypeClick(types).invoke(state) }

internal fun SalaryViewModel.onChangeOperationTypesUpdate(types: List<SalaryOperationsResponse.Type>): SalaryUpdate = { state ->
    processOnChangeOperationTypesState(state, types)
}

/**
 * Inside the lambda, plain this is the SalaryState receiver of SalaryUpdate, so the labelled this
 * is what passes the view model on.
 */
internal fun SalaryViewModel.operationPeriodUpdate(period: MainPeriod?): SalaryUpdate = { state ->
    ProcessOperationPeriod(period, this@operationPeriodUpdate).invoke(state)
}

/**
 * It takes the same arguments as filterApplyUpdate below, but it builds FilterClearStateUpdate
 * where that one builds FilterApplyStateUpdate.
 */
internal fun SalaryViewModel.filterApplyWorkersUpdate(apply: Boolean, workers: Boolean): SalaryUpdate = { state ->
    FilterClearStateUpdate(apply, workers, this@filterApplyWorkersUpdate).invoke(state)
}

internal fun SalaryViewModel.filterApplyUpdate(apply: Boolean, workers: Boolean): SalaryUpdate = { state ->
    FilterApplyStateUpdate(apply, workers, this@filterApplyUpdate).invoke(state)
}

/**
 * checkAllUpdate(checkAll) returns a reducer, which is then called at once with the current state.
 */
internal fun checkAllWorkersUpdate(checkAll: Boolean): SalaryUpdate = { state -> checkAllUpdate(checkAll)(state) }

internal fun workerCheckUpdate(workerId: Int): SalaryUpdate = { state -> checkWorker(state, workerId) }

internal fun selectedCategoryUpdate(category: CategoryCountedUi): SalaryUpdate = { state -> selectCategory(state, category) }

internal fun showPickerUpdate(show: Boolean): SalaryUpdate = { state -> showPicker(state, show) }

internal fun nextClickUpdate(): SalaryUpdate = { state -> processNextClickState(state) }

internal fun prevClickUpdate(): SalaryUpdate = { state -> ProcessPrevClick().invoke(state) }

internal fun periodCustomUpdate(period: MainPeriod, show: Boolean): SalaryUpdate = { state -> ProcessPeriodWithShow(period, show).invoke(state) }

internal fun periodUpdate(period: MainPeriod): SalaryUpdate = { state -> ProcessPeriodOnly(period).invoke(state) }

internal fun SalaryViewModel.filtersUpdate(filters: ArrayList<FilterItem>): SalaryUpdate = { state ->
    state.withProcessedFilters(filters, this@filtersUpdate)
}

internal fun loadDataStateUpdate(): SalaryUpdate = { state -> state.withLoadingStarted() }

/**
 * The progress bar is hidden on the UI side through runOnUi before the operations request for this
 * dashboard starts.
 */
internal suspend fun SalaryViewModel.processLoadDataSegmentTwo(response: SalaryDashboardResponse) {
    runOnUi { hideProgressBar() }
    loadSalaryOperations(response)
}

internal suspend fun SalaryViewModel.loadOperationsSuccess(response: SalaryDashboardResponse, operations: SalaryOperationsResponse) =
    applyOperations(response, operations)

internal suspend fun SalaryViewModel.loadSchemesSuccess(response: SalaryDashboardResponse, schemes: SalaryBalanceResponse) =
    applySchemes(response, schemes)

internal fun SalaryViewModel.segmentChangeUpdate(position: Int): SalaryUpdate = { state ->
    ProcessOnSegmentChange(position, this@segmentChangeUpdate).invoke(state)
}

internal fun SalaryViewModel.processLoadOperationsUpdate(response: SalaryDashboardResponse?): SalaryUpdate = { state ->
    processLoadOperationsState(response, state)
}

/**
 * It returns the incoming state unchanged, so updating with it changes nothing.
 */
internal fun contactSupportUpdate(): SalaryUpdate = { state -> state }

internal fun contactSupportListener(viewModel: SalaryViewModel) = ContactSupportChatListener(viewModel)

/**
 * This one also returns the state it gets, unchanged.
 */
internal fun openModuleInfoUpdate(): SalaryUpdate = { state -> state }

internal fun showInfoSelectorUpdate(show: Boolean): SalaryUpdate = { state -> showInfoSelector(state, show) }

internal fun setupPeriodUpdate(localDate: LocalDate): SalaryUpdate = { state -> setupPeriodFromLocalDate(state, localDate) }

/**
 * It sets the period together with the period-picker flag. periodSelectCustomUpdate sets the
 * range-picker flag instead.
 */
internal fun periodSelectFixedUpdate(period: MainPeriod, showPicker: Boolean): SalaryUpdate = { state ->
    state.copy(period = period, showPeriodPicker = showPicker)
}

internal fun periodSelectCustomUpdate(showPicker: Boolean, period: MainPeriod): SalaryUpdate = { state ->
    state.copy(showRangePicker = showPicker, period = period)
}

/**
 * It closes both pickers and leaves the period as it was.
 */
internal fun periodSelectDefaultUpdate(): SalaryUpdate = { state -> state.copy(showRangePicker = false, showPeriodPicker = false) }

/**
 * Accepting the forced save's message clears it.
 */
internal fun forceCancelUpdate(): SalaryUpdate = { state -> state.copy(message = null) }

/**
 * This reloads the same way as after an operation delete: both call processLoadOperations.
 */
internal suspend fun SalaryViewModel.reloadAfterPaymentDelete() = processLoadOperations()

internal suspend fun SalaryViewModel.reloadAfterOperationDelete() = processLoadOperations()

/**
 * The dialog flag is cleared in state first, and only then are operations reloaded.
 */
internal suspend fun SalaryViewModel.processSaveOperationSuccess() {
    updateState { state -> state.copy(showOperationDialog = false) }
    processLoadOperations()
}

/**
 * The save error goes straight to showSaveError, with no state change of its own.
 */
internal suspend fun SalaryViewModel.processSaveOperationConflict(apiError: ApiError) = showSaveError(apiError)

internal suspend fun SalaryViewModel.processAccrualSuccess(response: AccuralSchemeResponse) = applyAccrual(response)
