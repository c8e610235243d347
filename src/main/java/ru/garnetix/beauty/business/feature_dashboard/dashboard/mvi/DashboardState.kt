/*
 * Holds the dashboard screen state as one immutable value that is changed by copying; the defaults
 * describe the first screen: loading, sales and finances hidden, no comparison period, empty
 * sections.
 */
package ru.garnetix.beauty.business.feature_dashboard.dashboard.mvi

import java.util.Calendar

import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod

/**
 * The default analyticsPeriod reads the current time from Calendar each time a state is built
 * without one.
 */
data class DashboardState(
    val isLoading: Boolean = true,
    // Visibility flags
    val showSales: Boolean = false,
    val showFinances: Boolean = false,
    // Period
    val analyticsPeriod: Period = NowPeriod(Calendar.getInstance()),
    val comparisonPeriod: Period? = null,
    // Sales data
    val sales: SalesDataUi = SalesDataUi(),
    // Appointments
    val appointments: AppointmentsDataUi = AppointmentsDataUi(),
    // Clients
    val customers: ClientsDataUi = ClientsDataUi(),
    // Workload
    val workload: WorkloadDataUi = WorkloadDataUi(),
    // Cashflow
    val cashflow: CashflowDataUi = CashflowDataUi()
)
