package ru.garnetix.beauty.business.feature_salary.worker

import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryDashboardResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryState

/**
 * Requires operationsResponse.data to be SalaryOperationsResponse.Data. Any other value, including
 * null, makes the cast throw. Otherwise it clears loading.
 */
internal fun WorkerSalaryState.applyLoadedData(
    dashboardResponse: SalaryDashboardResponse,
    operationsResponse: SalaryOperationsResponse
) = copy(
    // Таблица данных
    operations = (operationsResponse.data as SalaryOperationsResponse.Data).list,
    remain = dashboardResponse.data,
    loading = false
)
