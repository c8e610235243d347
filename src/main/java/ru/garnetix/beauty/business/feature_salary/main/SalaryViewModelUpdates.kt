package ru.garnetix.beauty.business.feature_salary.main

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import java.time.LocalDate
import java.util.Calendar
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.AccuralSchemeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryBalanceResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryDashboardResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.common.entity.CategoryCountedUi
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.entity.toUiModel
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryIntent
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState
import ru.garnetix.beauty.business.feature_salary.main.mvi.toSalaryUi

/**
 * State reducers of SalaryViewModel, in the form updateState takes.
 */
internal typealias SalaryUpdate = suspend SalaryState.(SalaryState) -> SalaryState

internal fun readArgsFirstUpdate(intent: SalaryIntent.ReadArgs): SalaryUpdate = { state ->
    // Without a period argument the screen starts on the current moment.
    state.copy(
        employeeId = intent.workerId,
        currentSegment = intent.position,
        period = intent.period ?: NowPeriod(Calendar.getInstance())
    )
}

internal fun readArgsSecondUpdate(intent: SalaryIntent.ReadArgs): SalaryUpdate = { state ->
    state.copy(employeeId = intent.workerId, currentSegment = intent.position, operationPeriod = intent.period)
}

internal fun onTypeClickUpdate(types: List<SalaryOperationsResponse.Type>): SalaryUpdate = { state ->
    state.copy(operationTypes = types)
}

/**
 * The current state gets the new value too, so that the reload reads it.
 */
internal fun SalaryViewModel.onChangeOperationTypesUpdate(types: List<SalaryOperationsResponse.Type>): SalaryUpdate = { state ->
    state.operationTypes = types
    processLoadOperations()
    state.copy(operationTypes = types)
}

internal fun SalaryViewModel.operationPeriodUpdate(period: MainPeriod?): SalaryUpdate = { state ->
    state.operationPeriod = period
    processLoadOperations()
    state.copy(operationPeriod = period)
}

internal fun SalaryViewModel.filterApplyWorkersUpdate(apply: Boolean, workers: Boolean): SalaryUpdate = { state ->
    FilterClearStateUpdate(apply, workers, this@filterApplyWorkersUpdate).invoke(state)
}

internal fun SalaryViewModel.filterApplyUpdate(apply: Boolean, workers: Boolean): SalaryUpdate = { state ->
    FilterApplyStateUpdate(apply, workers, this@filterApplyUpdate).invoke(state)
}

internal fun checkAllWorkersUpdate(checkAll: Boolean): SalaryUpdate = { state -> checkAllUpdate(checkAll)(state) }

internal fun workerCheckUpdate(workerId: Int): SalaryUpdate = { state -> checkWorker(state, workerId) }

internal fun selectedCategoryUpdate(category: CategoryCountedUi): SalaryUpdate = { state -> selectCategory(state, category) }

internal fun showPickerUpdate(show: Boolean): SalaryUpdate = { state -> showPicker(state, show) }

internal fun nextClickUpdate(): SalaryUpdate = { state -> processNextClickState(state) }

internal fun prevClickUpdate(): SalaryUpdate = { state -> state.copy(period = state.period.prev() as MainPeriod) }

internal fun periodCustomUpdate(period: MainPeriod, show: Boolean): SalaryUpdate = { state ->
    state.copy(period = period, showPeriodPicker = show)
}

internal fun periodUpdate(period: MainPeriod): SalaryUpdate = { state -> state.copy(period = period) }

internal fun SalaryViewModel.filtersUpdate(filters: ArrayList<FilterItem>): SalaryUpdate = { state ->
    state.filters = filters
    processLoadData(false)
    state.copy(filters = filters)
}

internal fun loadDataStateUpdate(): SalaryUpdate = { state -> state.copy(loading = true) }

internal suspend fun SalaryViewModel.processLoadDataSegmentTwo(response: SalaryDashboardResponse) {
    runOnUi { hideProgressBar() }
    loadSalaryOperations(response)
}

internal suspend fun SalaryViewModel.loadOperationsSuccess(
    response: SalaryDashboardResponse,
    operations: SalaryOperationsResponse?,
) {
    updateState { state ->
        state.copy(loading = false, remain = response.data, mainOperations = operations?.data?.list ?: ArrayList())
    }
}

internal suspend fun SalaryViewModel.loadSchemesSuccess(
    response: SalaryDashboardResponse,
    schemes: SalaryBalanceResponse?,
) {
    updateState { state ->
        state.copy(
            loading = false,
            remain = response.data,
            workerCategories = schemes?.data?.categories?.map { it.toUiModel() },
            schemes = schemes?.data?.list?.map { it.toSalaryUi() } ?: arrayListOf()
        )
    }
}

/**
 * Only segment 2 loads operations; segment 0 resets the balance type.
 */
internal fun SalaryViewModel.segmentChangeUpdate(position: Int): SalaryUpdate = { state ->
    if (position == 2) processLoadOperations()
    state.copy(
        currentSegment = position,
        selectedBalanceType = if (position == 0) "payroll_balance_end" else state.selectedBalanceType
    )
}

internal fun SalaryViewModel.processLoadOperationsUpdate(response: SalaryDashboardResponse?): SalaryUpdate = { state ->
    val operations = Pager(
        config = PagingConfig(pageSize = 20, prefetchDistance = 6, enablePlaceholders = false, initialLoadSize = 20),
        pagingSourceFactory = {
            OperationsPagerSource(
                this@processLoadOperationsUpdate,
                // no employee selected: load operations of all actual workers
                if (state.employeeId == 0) state.filterState.actualWorkers().map { it.id } else listOf(state.employeeId),
                state.operationPeriod,
                state.operationTypes
            )
        }
    ).flow.cachedIn(viewModelScope)
    state.copy(loading = false, remain = response?.data ?: state.remain, operations = operations)
}

internal fun contactSupportUpdate(): SalaryUpdate = { state -> state }

internal fun contactSupportListener(viewModel: SalaryViewModel) = ContactSupportChatListener(viewModel)

internal fun openModuleInfoUpdate(): SalaryUpdate = { state -> state }

internal fun showInfoSelectorUpdate(show: Boolean): SalaryUpdate = { state -> showInfoSelector(state, show) }

internal fun setupPeriodUpdate(localDate: LocalDate): SalaryUpdate = { state -> setupPeriodFromLocalDate(state, localDate) }

internal fun periodSelectFixedUpdate(period: MainPeriod, showPicker: Boolean): SalaryUpdate = { state ->
    state.copy(period = period, showPeriodPicker = showPicker)
}

internal fun periodSelectCustomUpdate(showPicker: Boolean, period: MainPeriod): SalaryUpdate = { state ->
    state.copy(showRangePicker = showPicker, period = period)
}

internal fun periodSelectDefaultUpdate(): SalaryUpdate = { state -> state.copy(showRangePicker = false, showPeriodPicker = false) }

internal fun forceCancelUpdate(): SalaryUpdate = { state -> state.copy(showOperationDialog = false) }

internal suspend fun SalaryViewModel.reloadAfterPaymentDelete() = processLoadOperations()

internal suspend fun SalaryViewModel.reloadAfterOperationDelete() = processLoadOperations()

internal suspend fun SalaryViewModel.processSaveOperationSuccess() {
    updateState { state -> state.copy(showOperationDialog = false) }
    processLoadOperations()
}

internal suspend fun SalaryViewModel.processSaveOperationConflict(apiError: ApiError) = showSaveError(apiError)

internal suspend fun SalaryViewModel.processAccrualSuccess(response: AccuralSchemeResponse?) {
    updateState { state -> state.copy(employeeSchemeSum = response?.data?.getOrNull(0)) }
}
