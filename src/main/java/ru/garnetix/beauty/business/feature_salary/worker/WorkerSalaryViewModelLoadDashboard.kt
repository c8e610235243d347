/*
 * Builds a salary dashboard request from the current view-model state and passes it to the
 * repository.
 */
package ru.garnetix.beauty.business.feature_salary.worker

import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SalaryDashboardRequest
import ru.garnetix.beauty.business.common.entity.period.primary.FixedNow

/**
 * The worker id held in state takes priority over the id argument. Both dates stay null when the
 * period is FixedNow or when state is null.
 */
internal suspend fun WorkerSalaryViewModel.loadDashboard(id: Int) = repository.apiLoadSalaryDashboard(
    request = SalaryDashboardRequest(
        workerId = state.value?.worker?.id ?: id,
        dashBegin = state.value?.takeIf { it.period !is FixedNow }?.period?.start,
        dashEnd = state.value?.takeIf { it.period !is FixedNow }?.period?.end,
    )
)
