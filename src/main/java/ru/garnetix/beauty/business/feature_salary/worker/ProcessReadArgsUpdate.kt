/*
 * Puts the worker from the arguments into the state and asks the view model to load that worker's
 * data.
 */
package ru.garnetix.beauty.business.feature_salary.worker

import ru.garnetix.beauty.business.common.data.network.entity.response.salary.Employee
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryState

/**
 * Stores the worker from the arguments and loads its data.
 */
internal class ProcessReadArgsUpdate(private val worker: Employee?, private val model: WorkerSalaryViewModel) {

    suspend operator fun invoke(oldState: WorkerSalaryState): WorkerSalaryState {
        val state = oldState.copy(worker = worker)
        // A null worker loads with id 0.
        model.processLoadData(true, worker?.id ?: 0)
        return state
    }
}
