/*
 * Replaces the created-entries block of the scheme data with the given value as is, without
 * deriving any flag, and returns the copied state.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add

import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.CreatedEntriesData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SalaryAddSchemeState

/**
 * Переводит состояние в изменение данных по созданным записям.
 */
internal fun processUpdateCreatedEntriesState(
    state: SalaryAddSchemeState,
    createdEntriesData: CreatedEntriesData,
): SalaryAddSchemeState {
    return state.copy(
        schemeData = state.schemeData.copy(
            createdEntries = createdEntriesData
        )
    )
}
