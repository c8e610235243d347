/*
 * Copies an accrual scheme response into salary state.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.common.data.network.entity.response.salary.AccuralSchemeResponse

internal suspend fun SalaryViewModel.applyAccrual(response: AccuralSchemeResponse) {
    // An empty data list sets the scheme sum to null rather than throwing.
    updateState { state ->
        state.copy(
            employeeSchemeSum = response.data.getOrNull(0),
        )
    }
}
