/*
 * Reducer step that returns a copy of the state with the worker selection dialog hidden and every
 * other field unchanged.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add

import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SalaryAddSchemeState

/**
 * Переводит состояние в [SalaryAddSchemeState.showWorkerSelectDialog] = false.
 */
internal fun processOnWorkerWarningCancelState(state: SalaryAddSchemeState): SalaryAddSchemeState {
    return state.copy(
        showWorkerSelectDialog = false,
    )
}
