/*
 * Turns one dashboard data entry into its UI row and keeps the entry itself as salaryData.
 */
package ru.garnetix.beauty.business.feature_salary.main.mvi

import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryDashboardResponse

fun SalaryDashboardResponse.Data.toSalaryUi(): SalarySchemeUi = SalarySchemeUi(
    icon = employee?.icon,
    workerName = employee?.name,
    workerId = employee?.id ?: 0,
    category = employee?.categoryName,
    salaryData = this,
    dept = deduction != null,
    fired = employee?.statusId == 3, // статус 3 - удален из команды
    id = employee?.salarySchemeID ?: 0
)
