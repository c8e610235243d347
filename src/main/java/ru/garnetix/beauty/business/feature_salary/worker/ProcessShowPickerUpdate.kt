/*
 * Sets whether the range picker is shown. Other state, including the period picker flag, stays
 * unchanged.
 */
package ru.garnetix.beauty.business.feature_salary.worker

import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryState

internal class ProcessShowPickerUpdate(private val show: Boolean) {

    operator fun invoke(state: WorkerSalaryState): WorkerSalaryState {
        return state.copy(showRangePicker = show)
    }
}
