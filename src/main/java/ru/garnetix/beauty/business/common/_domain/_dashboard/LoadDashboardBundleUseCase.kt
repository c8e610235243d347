/*
 * Loads five dashboard sections for one period, an optional comparison period and a branch, and
 * combines them into a single Dashboard result. All five repository calls run at the same time on
 * the IO dispatcher and are awaited together. A failed sales or cashflow section with error code
 * "777" is replaced by placeholder data and keeps its message, while any other failure makes the
 * whole Result a failure.
 */
package ru.garnetix.beauty.business.common._domain._dashboard

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.dashboard.DashboardCashflowResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.dashboard.DashboardSalesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.dashboard.DashboardValue
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.core_network.dashboard.DashboardRequest

/**
 * The mapper turns a raw Throwable into an ApiError, and only its code and message are read here.
 */
class LoadDashboardBundleUseCase(
    private val repository: Repository,
    private val apiErrorMapper: (Throwable) -> ApiError
) {

    /**
     * Anything thrown inside the block, whether by getOrThrow or by a rethrown section error, is
     * returned as Result.failure rather than propagated.
     */
    suspend operator fun invoke(period: Period, comparison: Period?, branchId: BranchId): Result<Dashboard> = runCatching {
        // When comparison is null, both comparison bounds are sent as null, so the request covers
        // only the main period.
        val payload = DashboardRequest(
            period.start,
            period.end,
            comparison?.start,
            comparison?.end
        )
        coroutineScope {

            // All five calls start before any await, so they run concurrently and the total wait
            // is about that of the slowest call.
            val revenueDeferred = async(Dispatchers.IO) {
                repository.apiLoadSalesDashboard(payload, branchId)
            }
            val entriesDeferred = async(Dispatchers.IO) {
                repository.apiLoadEntriesDashboard(payload, branchId)
            }
            val clientsDeferred = async(Dispatchers.IO) {
                repository.apiLoadClientsDashboard(payload, branchId)
            }
            val overloadDeferred = async(Dispatchers.IO) {
                repository.apiLoadWorkDashboard(payload, branchId)
            }
            val expensesDeferred = async(Dispatchers.IO) {
                repository.apiLoadFinanceDashboard(payload, branchId)
            }
            val revenueRes = revenueDeferred.await()
            val entriesRes = entriesDeferred.await()
            val clientsRes = clientsDeferred.await()
            val overloadRes = overloadDeferred.await()
            val expensesRes = expensesDeferred.await()
            // Error code "777" keeps its message and shows placeholder data instead of failing
            var salesLevelError: String? = null
            // The Elvis fallback only runs on success, where exceptionOrNull is null, and then
            // unwraps the loaded response.
            val sales = revenueRes.exceptionOrNull()?.let { err ->
                val api = apiErrorMapper(err)
                if (api.code != "777") throw err
                salesLevelError = api.message
                DashboardSalesResponse(
                    ApiError(), DashboardSalesResponse.Sales(
                        DashboardValue("25000", 100),
                        DashboardValue("25000", 100),
                        DashboardValue("25000", 100), "123456", 999, "123456"
                    )
                )
            } ?: revenueRes.getOrThrow()
            // Entries, clients and workload have no placeholder, so a failure in any of them fails
            // the whole dashboard even when both "777" fallbacks apply.
            val entries = entriesRes.getOrThrow().data
            val clients = clientsRes.getOrThrow().data
            val overload = overloadRes.getOrThrow().data
            var cashflowLevelError: String? = null
            val expenses = expensesRes.exceptionOrNull()?.let { err ->
                val api = apiErrorMapper(err)
                if (api.code != "777") throw err
                cashflowLevelError = api.message
                DashboardCashflowResponse(
                    ApiError(), DashboardCashflowResponse.Finances(
                        DashboardValue("25000", 100),
                        DashboardValue("25000", 100), "123456", 999, null
                    )
                )
            } ?: expensesRes.getOrThrow()

            // Example: sales fails with code "777" and the rest succeed, so the dashboard holds
            // the placeholder sales, salesLevelError set to that message and cashflowLevelError
            // null.
            Dashboard(
                sales.data,
                entries,
                clients,
                overload,
                expenses.data,
                salesLevelError, cashflowLevelError
            )
        }
    }
}
