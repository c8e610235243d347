/*
 * Builds the next salary state when a segment is picked, and starts loading operations on the view
 * model for segment 2.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal class ProcessOnSegmentChange(
    private val position: Int,
    private val model: SalaryViewModel
) {

    suspend fun invoke(state: SalaryState): SalaryState {
        if (position == 2) {
            model.processLoadOperations()
        }

        // Segment 0 resets the balance type to payroll_balance_end, while any other position, for
        // example 1, keeps the current one.
        return state.copy(
            currentSegment = position,
            selectedBalanceType = "payroll_balance_end".takeIf { position == 0 } ?: state.selectedBalanceType
        )
    }

}
