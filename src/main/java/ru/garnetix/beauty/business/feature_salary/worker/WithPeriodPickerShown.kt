/*
 * Returns a copy of the state whose period-picker visibility equals the given flag.
 */
package ru.garnetix.beauty.business.feature_salary.worker

import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryState

internal fun WorkerSalaryState.withPeriodPickerShown(shown: Boolean): WorkerSalaryState = copy(
    isPeriodPickerShown = shown
)
