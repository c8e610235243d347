/*
 * Merges a dashboard response and an operations response into salary state and ends the loading
 * phase.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryDashboardResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse

/**
 * Both responses must already be fetched, since they are written together in one update.
 */
internal suspend fun SalaryViewModel.applyOperations(
    response: SalaryDashboardResponse,
    operations: SalaryOperationsResponse,
) {
    updateState { state ->
        state.copy(
            loading = false,
            remain = response.data,
            mainOperations = operations.data.list,
        )
    }
}
