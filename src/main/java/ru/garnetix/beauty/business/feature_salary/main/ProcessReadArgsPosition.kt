/*
 * Seeds the state from the screen arguments, but puts the argument period into operationPeriod
 * instead of period.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryIntent
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal class ProcessReadArgsPosition(
    private val intent: SalaryIntent.ReadArgs
) {

    suspend fun invoke(state: SalaryState): SalaryState {
        // A null argument period is copied as it is, which clears any operationPeriod already set.
        return state.copy(
            currentSegment = intent.position,
            operationPeriod = intent.period,
            employeeId = intent.workerId
        )
    }

}
