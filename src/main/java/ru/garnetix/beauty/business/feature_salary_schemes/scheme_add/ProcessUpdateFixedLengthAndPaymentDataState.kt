/*
 * Replaces the fixed rate and payment period block of the scheme data with the given settings,
 * leaving the rest of the state untouched.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add

import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.FixedData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SalaryAddSchemeState

/**
 * Переводит состояние в изменение данных фиксированной ставки и расчётного периода.
 */
internal fun processUpdateFixedLengthAndPaymentDataState(
    state: SalaryAddSchemeState,
    settings: FixedData,
): SalaryAddSchemeState {
    return state.copy(
        schemeData = state.schemeData.copy(
            fixedData = settings
        )
    )
}
