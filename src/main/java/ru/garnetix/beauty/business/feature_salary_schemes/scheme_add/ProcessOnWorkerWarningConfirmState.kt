/*
 * Reducer step for confirming the worker warning; like the cancel step, it only hides the worker
 * selection dialog in a copied state.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add

import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SalaryAddSchemeState

/**
 * Переводит состояние в [SalaryAddSchemeState.showWorkerSelectDialog] = false.
 */
internal fun processOnWorkerWarningConfirmState(state: SalaryAddSchemeState): SalaryAddSchemeState {
    return state.copy(
        showWorkerSelectDialog = false,
    )
}
