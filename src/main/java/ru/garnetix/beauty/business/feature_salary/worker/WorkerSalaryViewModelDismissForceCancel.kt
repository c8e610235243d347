/*
 * Returns a copy of the salary state with its message cleared and every other field unchanged.
 */
package ru.garnetix.beauty.business.feature_salary.worker

import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryState

internal suspend fun dismissForceCancel(state: WorkerSalaryState): WorkerSalaryState =
    state.copy(message = null)
