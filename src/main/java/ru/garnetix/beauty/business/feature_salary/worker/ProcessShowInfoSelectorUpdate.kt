/*
 * Sets whether the info selector is shown and leaves the rest of the state unchanged.
 */
package ru.garnetix.beauty.business.feature_salary.worker

import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryState

internal class ProcessShowInfoSelectorUpdate(private val show: Boolean) {

    operator fun invoke(state: WorkerSalaryState): WorkerSalaryState {
        return state.copy(showInfoSelector = show)
    }
}
