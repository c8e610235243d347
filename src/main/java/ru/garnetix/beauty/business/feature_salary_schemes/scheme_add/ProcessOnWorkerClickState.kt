package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add

import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SalaryAddSchemeState

/**
 * Переводит состояние в [SalaryAddSchemeState.showWorkerSelectDialog] = true.
 */
internal fun processOnWorkerClickState(state: SalaryAddSchemeState): SalaryAddSchemeState = state.copy(
    showWorkerSelectDialog = true
)
