/*
 * Hands the dashboard response to processLoadOperations and returns nothing of its own.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryDashboardResponse

internal suspend fun SalaryViewModel.loadSalaryOperations(salaryDashboardResponse: SalaryDashboardResponse) {
    processLoadOperations(salaryDashboardResponse)
}
