/*
 * Reducer that returns a copy of the salary state with field25 set to false, keeping every other
 * field.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal class ContactSupportStateReset : suspend (SalaryState) -> SalaryState {
    override suspend fun invoke(state: SalaryState): SalaryState {
        return state.copy(
            field25 = false
        )
    }
}
