/*
 * Moves the state's main period one step back with prev() and keeps every other field.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal class ProcessPrevClick {

    suspend fun invoke(state: SalaryState): SalaryState {
        return state.copy(
            period = state.period.prev()
        )
    }

}
