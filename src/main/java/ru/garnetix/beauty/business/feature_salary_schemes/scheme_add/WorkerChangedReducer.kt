/*
 * Replaces the worker in an add-scheme state with the one given at construction and clears its
 * self-sales selection, acting as a suspend state-to-state function.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add

import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SalaryAddSchemeState
import ru.garnetix.beauty.business.feature_salary_schemes.worker_select.mvi.SchemeWorkerUi

/**
 * Sets the chosen worker and resets the self-sales selection made for the previous one.
 */
internal class WorkerChangedReducer(private val worker: SchemeWorkerUi) :
    suspend (SalaryAddSchemeState) -> SalaryAddSchemeState {
    /**
     * The reset runs on every call, even when the same worker is chosen again, and the nested
     * copies leave all other scheme and self-sales fields unchanged.
     */
    override suspend fun invoke(state: SalaryAddSchemeState): SalaryAddSchemeState {
        return state.copy(
            worker = worker,
            schemeData = state.schemeData.copy(
                selfSalesData = state.schemeData.selfSalesData.copy(
                    isAllSelected = false,
                    selectedItems = emptyList()
                )
            )
        )
    }
}
