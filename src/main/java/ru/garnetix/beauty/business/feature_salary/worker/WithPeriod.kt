/*
 * Returns a copy of the state with the period replaced by the given value and every other field
 * unchanged.
 */
package ru.garnetix.beauty.business.feature_salary.worker

import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryState

internal fun WorkerSalaryState.withPeriod(value: MainPeriod): WorkerSalaryState = copy(
    period = value
)
