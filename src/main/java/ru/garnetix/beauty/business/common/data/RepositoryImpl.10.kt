package ru.garnetix.beauty.business.common.data

import io.reactivex.Single
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.entity.retrofit.request.AddContactsRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.AddEditClientRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.CancelReservationRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.CheckContactsRequest
import ru.garnetix.beauty.business.core_network.dashboard.DashboardRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.DatesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiDatesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiEditReservationRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiEntryRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiReservationRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.NotificationsSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.RecordInfoRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ReservationRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.ServiceTimeRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.UpdateAppointmentRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.WorkerNotificationsSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientInfoResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ClientsArrayResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.DatesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DeleteAppointmentResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DeleteRecordWithRefundResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.EntryResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MutliAppointmentResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.OnlineBookingResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ReservationResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceTimeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.StringResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SuccessResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.TimesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.WorkerNotificationsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.dashboard.ClientsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.dashboard.EntriesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.dashboard.FinanceResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.dashboard.SalesResponse

/**
 * Covers the dashboard, appointment, reservation, notification and client
 * calls, which forward to the legacy network service.
 */
class RepositoryImpl: Repository {
    /**
     * Must be assigned before any call below. Reading a lateinit property before assignment throws
     * UninitializedPropertyAccessException, so every method here depends on it.
     */
    private lateinit var legacyService: LegacyService
    /**
     * The four dashboard loaders share DashboardRequest and differ only in the endpoint and the
     * response type, so the request type does not decide which dashboard is loaded.
     */
    override fun apiLoadEntriesDashboard(
        request: DashboardRequest,
        v: Int,
    ): Single<EntriesResponse> {
        return legacyService.apiLoadEntriesDashboard(request)
    }

    override fun apiLoadFinanceDashboard(
        request: DashboardRequest,
        v: Int,
    ): Single<FinanceResponse> {
        return legacyService.apiLoadFinanceDashboard(request)
    }

    override fun apiLoadSalesDashboard(
        request: DashboardRequest,
        v: Int,
    ): Single<SalesResponse> {
        return legacyService.apiLoadSalesDashboard(request)
    }

    override fun apiLoadClientsDashboard(
        request: DashboardRequest,
        v: Int,
    ): Single<ClientsResponse> {
        return legacyService.apiLoadClientsDashboard(request)
    }

    /* =============== */
    /* APPOINTMENT API */
    /* =============== */

    override suspend fun apiUpdateAppointment(
        request: UpdateAppointmentRequest,
        v: Int,
    ): Result<EntryResponse> {
        // Suspend calls hand back a Result rather than a Single, so callers must check for failure
        // on the Result instead of subscribing for an error.
        return legacyService.apiUpdateAppointment(request)
    }

    override fun apiCreateReservation(
        request: ReservationRequest,
        v: Int,
    ): Single<EntryResponse> {
        return legacyService.apiCreateReservation(request)
    }

    override fun apiUpdateReservation(
        request: ReservationRequest,
        v: Int,
    ): Single<EntryResponse> {
        return legacyService.apiUpdateReservation(request)
    }

    override suspend fun apiLoadRecordInfo(reqRequest: RecordInfoRequest): Result<EntryResponse> {
        return legacyService.apiLoadRecordInfo(reqRequest)
    }

    override suspend fun apiDeleteAppointment(
        apid: Long,
        v: Int,
    ): Result<DeleteAppointmentResponse> {
        return legacyService.apiDeleteAppointment(apid)
    }

    override fun apiDeleteAppointmentWithBalance(
        apid: Long,
        v: Int,
        type: String,
    ): Single<DeleteAppointmentResponse> {
        // Only apid reaches the service here, so two calls with the same apid and different type
        // values make the same service call.
        return legacyService.apiDeleteAppointmentWithBalance(apid)
    }

    override fun apiDeleteAppointmentWithRefund(
        apid: Long,
        v: Int,
        type: String,
    ): Single<DeleteRecordWithRefundResponse> {
        // As with the balance variant, only apid reaches the service, while the response type
        // differs: DeleteRecordWithRefundResponse rather than DeleteAppointmentResponse.
        return legacyService.apiDeleteAppointmentWithRefund(apid)
    }

    override fun apiCreateMultiAppointment(request: MultiEntryRequest): Single<MutliAppointmentResponse> {
        return legacyService.apiCreateMultiAppointment(request)
    }

    override fun apiCancelMultiReservation(request: CancelReservationRequest): Single<ErrorResponse> {
        return legacyService.apiCancelMultiReservation(request)
    }

    override fun apiGetTimeList(request: ServiceTimeRequest): Single<ServiceTimeResponse> {
        return legacyService.apiGetTimeList(request)
    }

    /**
     * Overload chosen at compile time by the static type of the argument. A DatesRequest comes
     * here, and a MultiDatesRequest goes to the overload below, even though both return
     * DatesResponse.
     */
    override fun apiGetDates(request: DatesRequest): Single<DatesResponse> {
        return legacyService.apiGetDates(request)
    }

    /**
     * Same MultiDatesRequest type as apiGetTimes. Which of the two is called decides between a
     * DatesResponse and a TimesResponse.
     */
    override fun apiGetDates(request: MultiDatesRequest): Single<DatesResponse> {
        return legacyService.apiGetDates(request)
    }

    override fun apiGetTimes(request: MultiDatesRequest): Single<TimesResponse> {
        return legacyService.apiGetTimes(request)
    }

    override fun apiReservationAppointment(
        request: MultiReservationRequest,
        v: Int,
    ): Single<ReservationResponse> {
        return legacyService.apiReservationAppointment(request)
    }

    override fun apiEditReservationAppointment(
        request: MultiEditReservationRequest,
        v: Int,
    ): Single<ErrorResponse> {
        return legacyService.apiEditReservationAppointment(request)
    }

    override fun apiGetWorkerNotifications(id: Int): Single<WorkerNotificationsResponse> {
        return legacyService.apiGetWorkerNotifications(id)
    }

    override fun apiSaveWorkerNotifications(request: WorkerNotificationsSaveRequest): Single<WorkerNotificationsResponse> {
        return legacyService.apiSaveWorkerNotifications(request)
    }

    override fun apiSaveWorkerEmail(
        id: Int,
        email: String,
    ): Single<WorkerNotificationsResponse> {
        return legacyService.apiSaveWorkerEmail(id, email)
    }

    override fun apiSaveWorkerNumber(
        id: Int,
        number: String,
        key: String,
    ): Single<WorkerNotificationsResponse> {
        // number and key are both Strings and are passed on positionally, so swapping them still
        // compiles. Keep the order the same as the service signature.
        return legacyService.apiSaveWorkerNumber(id, number, key)
    }

    override fun apiSaveProfileNumber(
        number: String,
        key: String,
    ): Single<ErrorResponse> {
        // Same number-then-key order as apiSaveWorkerNumber. Unlike that method, no worker id is
        // sent, and it returns ErrorResponse.
        return legacyService.apiSaveProfileNumber(number, key)
    }

    override fun apiSaveProfileEmail(email: String): Single<ErrorResponse> {
        return legacyService.apiSaveProfileEmail(email)
    }

    /**
     * The nullable type argument makes callers handle a null response value at compile time. The
     * same holds for the other Single<...?> methods below.
     */
    override fun apiLoadNotifications(update: Int): Single<NotificationsResponse?> {
        return legacyService.apiLoadNotifications(update)
    }

    override fun apiSaveNotifications(request: NotificationsSaveRequest): Single<ErrorResponse?> {
        return legacyService.apiSaveNotifications(request)
    }

    override fun apiSendLinkToEmail(email: String): Single<SuccessResponse?> {
        return legacyService.apiSendLinkToEmail(email)
    }

    override fun apiLoadOnlineBookingStatus(): Single<OnlineBookingResponse?> {
        return legacyService.apiLoadOnlineBookingStatus()
    }

    override fun apiCheckOnlineBooking(): Single<ErrorResponse?> {
        return legacyService.apiCheckOnlineBooking()
    }

    override fun apiCheckClients(request: CheckContactsRequest): Single<StringResponse> {
        return legacyService.apiCheckClients(request)
    }

    override fun apiAddContacts(request: AddContactsRequest): Single<ClientsArrayResponse?> {
        return legacyService.apiAddContacts(request)
    }

    override suspend fun apiAddClient(
        request: AddEditClientRequest,
        v: Int,
    ): Result<ClientInfoResponse> {
        return legacyService.apiAddClient(request)
    }

    override suspend fun apiEditClient(
        request: AddEditClientRequest,
        id: Int,
        v: Int,
    ): Result<ClientInfoResponse> {
        // The id goes alongside the request rather than inside it, so the same
        // AddEditClientRequest shape serves both add and edit.
        return legacyService.apiEditClient(request, id)
    }

    override suspend fun apiReviewReply(
        id: Int,
        text: String,
    ): Result<SuccessResponse> {
        return legacyService.apiReviewReply(id, text)
    }
}
