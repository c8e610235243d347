/*
 * Replaces the state's operation type list with the list given at construction and leaves every
 * other field unchanged.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal class ProcessOnTypeClick(
    private val types: List<SalaryOperationsResponse.Type>
) {

    suspend fun invoke(state: SalaryState): SalaryState {
        return state.copy(
            operationTypes = types
        )
    }

}
