/*
 * Closes the delete confirmation and clears its progress flag before processLoadData reloads the
 * data.
 */
package ru.garnetix.beauty.business.feature_salary.worker

internal suspend fun WorkerSalaryViewModel.reloadAfterDeleteOperation() {
    updateState { state ->
        state.copy(showDeleteConfirm = false, isDeleteInProgress = false)
    }
    processLoadData()
}
