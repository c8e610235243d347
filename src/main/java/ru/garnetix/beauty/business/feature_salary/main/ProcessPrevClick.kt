package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal class ProcessPrevClick {

    suspend fun invoke(state: SalaryState): SalaryState {
        // prev() must yield a MainPeriod, otherwise this cast throws ClassCastException.
        return state.copy(
            period = state.period.prev() as MainPeriod
        )
    }

}
