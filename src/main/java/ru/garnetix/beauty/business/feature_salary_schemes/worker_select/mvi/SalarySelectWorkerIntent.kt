/*
 * Closed set of user actions on the worker-selection screen for salary schemes: loading workers,
 * editing the search query, clicking a worker, and confirming.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.worker_select.mvi

sealed class SalarySelectWorkerIntent {
    data object LoadWorkers : SalarySelectWorkerIntent()
    data object OnReadyClick : SalarySelectWorkerIntent()
    data class OnSearchChange(val query: String) : SalarySelectWorkerIntent()
    data class OnWorkerClick(val worker: SchemeWorkerUi) : SalarySelectWorkerIntent()
}
