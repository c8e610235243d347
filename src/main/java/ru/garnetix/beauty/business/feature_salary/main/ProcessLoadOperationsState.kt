/*
 * Builds a paged flow of salary operations from the given state and returns a copy of that state
 * that carries the flow, with loading switched off. Each new paging source takes its worker ids,
 * operation period and operation types from the state captured at call time. The flow is cached in
 * viewModelScope, so collectors share pages already loaded.
 */
package ru.garnetix.beauty.business.feature_salary.main

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryDashboardResponse
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal fun SalaryViewModel.processLoadOperationsState(
    it: SalaryDashboardResponse?,
    state: SalaryState
): SalaryState {
    // Pages hold 20 items, and the next page is requested once only 6 unseen items remain.
    val operations = Pager(
        config = PagingConfig(
            pageSize = 20,
            prefetchDistance = 6,
            enablePlaceholders = false,
            initialLoadSize = 20,
        ),
        pagingSourceFactory = {
            OperationsPagerSource(
                viewModel = this,
                // no employee selected: load operations of all actual workers
                workersId = if (state.employeeId == 0) {
                    state.filterState.actualWorkers().map { it.id }
                } else {
                    // A chosen employee narrows the query to that single id.
                    listOf(state.employeeId)
                },
                operationPeriod = state.operationPeriod,
                operationTypes = state.operationTypes
            )
        }
    ).flow.cachedIn(viewModelScope)

    // A null response, or a response with null data, keeps the previous remain value.
    return state.copy(
        loading = false,
        remain = it?.data ?: state.remain,
        operations = operations
    )
}
