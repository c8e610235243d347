/*
 * Flips the selected flag of one filter worker, matched by id.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal fun checkWorker(state: SalaryState, workerId: Int): SalaryState {
    val workers = state.filterState.workers

    // The worker is changed in place; an unknown id leaves every worker unchanged.
    workers.find { it.id == workerId }?.apply {
        selected = !selected
    }

    return state.copy(
        filterState = state.filterState.copy(workers = workers),
    )
}
