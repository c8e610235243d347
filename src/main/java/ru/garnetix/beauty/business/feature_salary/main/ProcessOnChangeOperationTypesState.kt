package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

/**
 * Also mutates the passed state, so holders of that object see the new types too.
 */
internal suspend fun SalaryViewModel.processOnChangeOperationTypesState(
    state: SalaryState,
    types: List<SalaryOperationsResponse.Type>
) = state.copy(
    operationTypes = types
).also {
    // mirror the new types into the current state before reloading operations
    state.operationTypes = types
    processLoadOperations()
}
