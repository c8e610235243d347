package ru.garnetix.beauty.business.feature_salary.worker

import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryState

/**
 * Clears the message and save flags after a successful save, then reloads the worker's data.
 */
internal class ProcessSaveOperationUpdate(private val model: WorkerSalaryViewModel) {

    suspend operator fun invoke(oldState: WorkerSalaryState): WorkerSalaryState {
        val state = oldState.copy(
                message = null
                ,
                isSaveEnabled = false,
                isSaving = false,
                isDirty = false,
        )
        // The id comes from the already cleared state; a missing worker reloads with id 0.
        model.processLoadData(workerId = state.worker?.id ?: 0)
        return state
    }
}
