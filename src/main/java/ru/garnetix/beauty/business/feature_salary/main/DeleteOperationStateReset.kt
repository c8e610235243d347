/*
 * Reducer returning a copy of the salary state with field19 and field20 set to false; other fields
 * carry over.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal class DeleteOperationStateReset : suspend (SalaryState) -> SalaryState {
    override suspend fun invoke(state: SalaryState): SalaryState {
        return state.copy(
            field19 = false,
            field20 = false
        )
    }
}
