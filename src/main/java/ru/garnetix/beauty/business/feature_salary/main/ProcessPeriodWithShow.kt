/*
 * Sets the state's main period and the period picker visibility flag together, both taken from the
 * constructor.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal class ProcessPeriodWithShow(
    private val period: MainPeriod,
    private val showPeriodPicker: Boolean
) {

    suspend fun invoke(state: SalaryState): SalaryState {
        // At runtime the period must be a CustomPeriod, because any other MainPeriod makes this
        // cast throw ClassCastException.
        return state.copy(
            period = period as CustomPeriod,
            showPeriodPicker = showPeriodPicker
        )
    }

}
