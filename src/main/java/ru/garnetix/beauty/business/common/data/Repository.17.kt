package ru.garnetix.beauty.business.common.data

import kotlin.Result
import ru.garnetix.beauty.business.common.data.database.DatabaseQueryInterface
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.request.EditResourceServicesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ResourceSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ResourcesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.UpdateAppointmentRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.AddEditResourceResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.EntryResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceResourcesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SuccessResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.dashboard.DashboardAppointmentsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.dashboard.DashboardCashflowResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.dashboard.DashboardClientsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.dashboard.DashboardSalesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.dashboard.DashboardWorkoadResponse
import ru.garnetix.beauty.business.common.data.preferences.Preferences
import ru.garnetix.beauty.business.core_network.dashboard.DashboardRequest
import ru.garnetix.beauty.business.core_network.services_for_worker.AddServicesToWorkerRequest

/**
 * Single data access point: forwards each call to the network service,
 * preferences or database that owns it.
 */
class Repository(
    private val authService: AuthService,
    private val legacyService: LegacyService,
    private val mainService: MainService,
    private val chatService: ChatService,
    private val preferences: Preferences,
    private val database: DatabaseQueryInterface
): AuthService by authService,
    MainService by mainService,
    LegacyService by legacyService,
    ChatService by chatService,
    Preferences by preferences,
    DatabaseQueryInterface by database {

    /*
     * Resources
     */

    override suspend fun apiServiceResources(request: ResourcesRequest): Result<ServiceResourcesResponse> =
        mainService.apiServiceResources(request)

    /**
     * Each override here returns mainService's Result unchanged, so failures reach the caller as
     * they are, with no retry or fallback.
     */
    override suspend fun apiRemoveResource(resourceId: Int): Result<SuccessResponse> =
        mainService.apiRemoveResource(resourceId)

    override suspend fun apiSaveResource(request: ResourceSaveRequest): Result<AddEditResourceResponse> =
        mainService.apiSaveResource(request)

    override suspend fun apiEditResourceServices(request: EditResourceServicesRequest): Result<SuccessResponse> =
        mainService.apiEditResourceServices(request)

    /**
     * Unlike the other resource calls, this one goes to legacyService. An explicit override takes
     * precedence over the `by` delegation, so this line alone decides which service handles the
     * call. Without it, the call falls back to whichever delegate declares it, and the class does
     * not compile if several of them do.
     */
    override suspend fun apiAddServiceToWorker(request: AddServicesToWorkerRequest): Result<SuccessResponse> =
        legacyService.apiAddServiceToWorker(request)


    /*
     * Dashboard and appointments: the second argument is not forwarded,
     * the legacy service uses its own default for it.
     */

    override suspend fun apiLoadWorkDashboard(request: DashboardRequest, extraParam: Int): Result<DashboardWorkoadResponse> =
        legacyService.apiLoadWorkDashboard(request)

    /**
     * The same request is sent whatever extraParam holds, zero or negative included.
     */
    override suspend fun apiLoadEntriesDashboard(request: DashboardRequest, extraParam: Int): Result<DashboardAppointmentsResponse> =
        legacyService.apiLoadEntriesDashboard(request)

    override suspend fun apiLoadFinanceDashboard(request: DashboardRequest, extraParam: Int): Result<DashboardCashflowResponse> =
        legacyService.apiLoadFinanceDashboard(request)

    override suspend fun apiLoadSalesDashboard(request: DashboardRequest, extraParam: Int): Result<DashboardSalesResponse> =
        legacyService.apiLoadSalesDashboard(request)

    override suspend fun apiLoadClientsDashboard(request: DashboardRequest, extraParam: Int): Result<DashboardClientsResponse> =
        legacyService.apiLoadClientsDashboard(request)

    /**
     * As with the dashboard calls, the update is sent identically for any extraParam, so callers
     * cannot use it to change the request.
     */
    override suspend fun apiUpdateAppointment(request: UpdateAppointmentRequest, extraParam: Int): Result<EntryResponse> =
        legacyService.apiUpdateAppointment(request)

}
