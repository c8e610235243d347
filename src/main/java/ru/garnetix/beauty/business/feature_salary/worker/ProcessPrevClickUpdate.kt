package ru.garnetix.beauty.business.feature_salary.worker

import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryState

/**
 * Moves the state to the previous period.
 */
internal class ProcessPrevClickUpdate{

    operator fun invoke(state: WorkerSalaryState): WorkerSalaryState {
        return state.copy(period = state.period.prev())
    }
}
