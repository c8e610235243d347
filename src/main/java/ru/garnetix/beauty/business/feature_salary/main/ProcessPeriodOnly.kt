/*
 * Returns a copy of the salary state with the given main period; other fields, operationPeriod
 * included, are not changed.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal class ProcessPeriodOnly(
    private val period: MainPeriod
) {

    suspend fun invoke(state: SalaryState): SalaryState {
        return state.copy(
            period = period
        )
    }

}
