/*
 * Returns a copy of the salary state with the support chat hidden and every other field unchanged.
 */
package ru.garnetix.beauty.business.feature_salary.worker

import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryState

internal suspend fun hideSupportChat(state: WorkerSalaryState): WorkerSalaryState =
    state.copy(showSupportChat = false)
