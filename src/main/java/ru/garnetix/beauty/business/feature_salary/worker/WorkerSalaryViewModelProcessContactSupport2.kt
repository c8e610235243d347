package ru.garnetix.beauty.business.feature_salary.worker

import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryState

/**
 * Hides the support chat, copying every other state field unchanged.
 */
internal suspend fun processContactSupport2(state: WorkerSalaryState): WorkerSalaryState =
    state.copy(showSupportChat = false)
