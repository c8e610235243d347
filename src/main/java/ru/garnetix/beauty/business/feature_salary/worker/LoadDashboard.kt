package ru.garnetix.beauty.business.feature_salary.worker

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryDashboardResponse

/**
 * Загружает данные зарплаты мастера, объединяя Dashboard и операции.
 *
 * @param dashboardResponse ответ от dashboard API
 */
internal fun WorkerSalaryViewModel.loadDashboard(dashboardResponse: SalaryDashboardResponse) {
    // Operations are fetched here and merged with the dashboard response into one state. A failed
    // fetch goes to onGlobalError.
    safeApiCall({ loadOperations() }, { operationsResponse ->
        viewModelScope.launch(Dispatchers.IO) {
            // The combined state is built on the IO dispatcher.
            updateState { it.applyLoadedData(dashboardResponse, operationsResponse) }
        }
    }) { onGlobalError(it) }
}
