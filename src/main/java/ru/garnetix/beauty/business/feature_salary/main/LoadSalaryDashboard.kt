/*
 * Builds a dashboard request from the view model's current state and asks the repository for it,
 * passing back the repository's Result unchanged.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SalaryDashboardRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryDashboardResponse

internal suspend fun SalaryViewModel.loadSalaryDashboard(): Result<SalaryDashboardResponse> {
    return repository.apiLoadSalaryDashboard(
        SalaryDashboardRequest(
            employeeId = state.value?.employeeId ?: 0,
            dateStart = state.value?.period?.start,
            dateEnd = state.value?.period?.end,
            mainPeriod = state.value?.period
        )
    )
}
