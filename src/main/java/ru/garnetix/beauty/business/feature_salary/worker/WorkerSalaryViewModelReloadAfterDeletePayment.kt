/*
 * Hides the delete confirmation and clears its progress flag first, so the state is already reset
 * when processLoadData starts reloading.
 */
package ru.garnetix.beauty.business.feature_salary.worker

internal suspend fun WorkerSalaryViewModel.reloadAfterDeletePayment() {
    updateState { state ->
        state.copy(
            showDeleteConfirm = false,
            isDeleteInProgress = false,
        )
    }
    // Перезагружаем данные
    processLoadData()
}
