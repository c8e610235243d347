/*
 * Seeds the salary state from the screen arguments, filling in the employee id, the segment
 * position and the main period.
 */
package ru.garnetix.beauty.business.feature_salary.main

import java.util.Calendar

import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryIntent
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal class ProcessReadArgsPeriod(
    private val intent: SalaryIntent.ReadArgs
) {

    suspend fun invoke(state: SalaryState): SalaryState {
        // If the arguments carry no period, a NowPeriod built from the current Calendar instant is
        // used.
        return state.copy(
            employeeId = intent.workerId,
            currentSegment = intent.position,
            period = intent.period ?: NowPeriod(Calendar.getInstance())
        )
    }

}
