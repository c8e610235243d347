/*
 * Requests the first page of up to 20 salary operations, sorted "desc", for the worker held in
 * state.
 */
package ru.garnetix.beauty.business.feature_salary.worker

import ru.garnetix.beauty.business.common.data.network.entity.request.SalaryOperationsRequest
import ru.garnetix.beauty.business.common.entity.period.primary.FixedNow

/**
 * Without a worker in state, the list holds id 0. The begin and end dates are null for a FixedNow
 * period, and types is sent empty.
 */
internal suspend fun WorkerSalaryViewModel.loadOperations() = repository.apiLoadOperations(
    limit = 20,
    offset = 0,
    sort = "desc",
    request = SalaryOperationsRequest(
        workersId = listOf(state.value?.worker?.id ?: 0),
        begin = state.value?.takeIf { it.period !is FixedNow }?.period?.start,
        end = state.value?.takeIf { it.period !is FixedNow }?.period?.end,
        types = emptyList()
    )
)
