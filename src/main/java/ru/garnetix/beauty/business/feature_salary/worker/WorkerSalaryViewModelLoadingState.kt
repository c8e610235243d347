package ru.garnetix.beauty.business.feature_salary.worker

import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryState

/**
 * Only raises loading and keeps every other field. applyLoadedData is what sets it back to
 * false.
 */
internal fun WorkerSalaryState.loadingState() = copy(
    loading = true,
)
