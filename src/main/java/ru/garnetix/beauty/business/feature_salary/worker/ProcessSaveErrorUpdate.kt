package ru.garnetix.beauty.business.feature_salary.worker

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryState

/**
 * Puts the error message of a failed save into the state.
 */
internal class ProcessSaveErrorUpdate(private val response: ApiError) {

    operator fun invoke(oldState: WorkerSalaryState): WorkerSalaryState {
        // Only the message changes; isSaving and the other save flags keep their values.
        return oldState.copy(
                message = response.message
        )
    }
}
