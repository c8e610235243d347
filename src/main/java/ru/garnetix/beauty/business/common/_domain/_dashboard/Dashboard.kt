/*
 * Holds the combined dashboard state: one section each for sales, appointments, clients, workload
 * and cashflow, each taken from its own dashboard response type.
 */
package ru.garnetix.beauty.business.common._domain._dashboard

import ru.garnetix.beauty.business.common.data.network.entity.response.dashboard.DashboardAppointmentsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.dashboard.DashboardCashflowResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.dashboard.DashboardClientsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.dashboard.DashboardSalesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.dashboard.DashboardValue

/**
 * Every section is non-null, so a Dashboard can be built only once all five exist. Sales and
 * cashflow alone can also carry a nullable soft-error text alongside their data.
 */
data class Dashboard(
    val salesData: DashboardSalesResponse.Sales,
    val appointmentsData: DashboardAppointmentsResponse.Entries,
    val clientsData: DashboardClientsResponse.Clients,
    val workLoadData: DashboardValue,
    val cashflowData: DashboardCashflowResponse.Finances,
    val salesSoftErrorText: String?,
    val cashflowSoftErrorText: String?
)
