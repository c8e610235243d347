/*
 * Returns a copy of the salary state with the module-info flag cleared to false.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal class ProcessOpenModuleInfo {
    suspend fun invoke(state: SalaryState): SalaryState {
        return state.copy(
            appShowModuleInfo = false
        )
    }
}
