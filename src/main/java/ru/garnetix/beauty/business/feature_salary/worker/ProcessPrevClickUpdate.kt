package ru.garnetix.beauty.business.feature_salary.worker

import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryState

/**
 * Moves the state to the previous period.
 */
internal class ProcessPrevClickUpdate{

    operator fun invoke(state: WorkerSalaryState): WorkerSalaryState {
        val period = state.period.prev()
        // The cast throws ClassCastException if prev() returns a period that is not a MainPeriod.
        return state.copy(period = period as MainPeriod)
    }
}
