package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal class ProcessOperationPeriod(
    private val period: MainPeriod?,
    private val model: SalaryViewModel
) {

    suspend fun invoke(state: SalaryState): SalaryState {
        // The current state also gets the new period so that loading uses it
        state
            .apply {
                operationPeriod = period
            }
            .also {
                model.processLoadOperations()
            }

        // The returned copy carries the same period, so the new state matches what loading read.
        return state.copy(
            operationPeriod = period
        )
    }

}
