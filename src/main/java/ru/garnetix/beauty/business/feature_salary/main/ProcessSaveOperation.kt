/*
 * Closes the operation dialog after saving by dropping the edited operation and resetting its
 * loading and error flags.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal class ProcessSaveOperation {

    suspend fun invoke(state: SalaryState): SalaryState {
        return state.copy(
            operation = null,
            showOperationDialog = false,
            isOperationLoading = false,
            isOperationError = false
        )
    }

}
