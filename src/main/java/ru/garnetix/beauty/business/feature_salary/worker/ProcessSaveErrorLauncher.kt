/*
 * Applies the failed-save update for the given error to the view model's state.
 */
package ru.garnetix.beauty.business.feature_salary.worker

import ru.garnetix.beauty.business.common.core.error.ApiError

internal class ProcessSaveErrorLauncher(private val model: WorkerSalaryViewModel, private val response: ApiError) {

    suspend operator fun invoke() {
        model.updateState {  ProcessSaveErrorUpdate(response)(it) }
    }
}
