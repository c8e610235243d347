/*
 * Declares the Retrofit endpoint contract for the beauty office backend, covering clients,
 * projects, profile, journal appointments and reservations, schedules, notifications, dashboards,
 * cashboxes, counterparties and reviews. Retrofit turns each annotated suspend function into an
 * HTTP call at runtime. It builds the URL from the path annotation plus any query parameters, and
 * builds a form body from field annotations when the method is form-encoded. Request objects
 * passed through FieldMap or QueryMap are flattened key by key, so their types have to be Maps.
 * Every method yields a Result wrapping a typed response, and several endpoints are shared by more
 * than one method, differing only in fixed parameters or in the type the reply is parsed into.
 */
package ru.garnetix.beauty.business.common.data.network

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

import ru.garnetix.beauty.business.common.data.network.entity.request.CheckContactsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.CreateProjectRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.DatesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.DayModeRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.EditCounterpartierRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiDatesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiEditReservationRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiEntryRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiReservationRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.NewEntriesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.NotificationsSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.PreviousEntriesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ProfileSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.RecordInfoRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.RecordsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ReservationRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.RestoringRemoteClient
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveScheduleRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ScheduleRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ScheduleWorkerRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SearchCityRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ServiceTimeRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.UpdateAppointmentRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.WorkerIntensityRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.WorkerNotificationsSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.WorkerWeekRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.WorkersIntensityRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.AccountResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.AccountTypeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.BadgesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.BankCardResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxesAndArticlesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientsArrayResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CounterpartierResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CounterpartiesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CurrencyResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DatesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DayModeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DeleteAppointmentResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DeleteRecordWithRefundResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.EntriesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.EntryFilesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.EntryResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MutliAppointmentResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.OnlineBookingResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.OnlineStatusResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ProfileResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ProjectResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ProjectsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.PurseResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ReservationResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SalePrepaymentResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SaveScheduleResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SearchCitiesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceTimeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.StringResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SuccessResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.TimesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerCategoriesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerIntensityResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerNotificationsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerScheduleResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerWeekResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.dashboard.DashboardAppointmentsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.dashboard.DashboardCashflowResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.dashboard.DashboardClientsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.dashboard.DashboardSalesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.dashboard.DashboardWorkoadResponse
import ru.garnetix.beauty.business.core_network.client.AddEditClientRequest
import ru.garnetix.beauty.business.core_network.contacts.AddContactsRequest
import ru.garnetix.beauty.business.core_network.dashboard.DashboardRequest
import ru.garnetix.beauty.business.core_network.journal.WorkerDayModeRequest
import ru.garnetix.beauty.business.core_network.payment.PrepaymentRequest
import ru.garnetix.beauty.business.core_network.reservation.CancelReservationRequest
import ru.garnetix.beauty.business.core_network.services_for_worker.AddServicesToWorkerRequest

/**
 * The unused suppression only silences IDE warnings for members with no callers. The spell-check
 * suppression covers path and name spellings as they stand. Neither changes what Retrofit
 * generates.
 */
@Suppress("SpellCheckingInspection", "unused")
interface LegacyService {
    /**
     * The POST has no path, so Retrofit takes the endpoint from the url argument; without the Url
     * parameter Retrofit rejects the method when it is first parsed. Each list element is sent as
     * its own repeated field, e.g. clientsIds [5, 9] becomes clients[]=5&clients[]=9. An empty
     * list sends no field of that name at all.
     */
    @POST
    @FormUrlEncoded
    suspend fun apiAddClientsToGroups(
        @Url url: String,
        @Field("clients[]") clientsIds: List<Long>,
        @Field("groups[]") groups: List<Int>,
    ): Result<Any>

    /**
     * The client's form fields come from the request map, while the target id travels in the query
     * string rather than the body. Callers that omit v send v=3. Retrofit throws before sending if
     * a FieldMap holds a null key or value, so the map may contain only non-null entries.
     */
    @POST("office/clients/update")
    @FormUrlEncoded
    suspend fun apiEditClient(
        @FieldMap request: AddEditClientRequest,
        @Query("id") id: Int,
        @Query("v") v: Int = 3,
    ): Result<ClientInfoResponse>

    /**
     * Shares AddEditClientRequest and ClientInfoResponse with apiEditClient. Here no id query is
     * added and the path is the create one.
     */
    @POST("office/clients/create")
    @FormUrlEncoded
    suspend fun apiAddClient(
        @FieldMap request: AddEditClientRequest,
        @Query("v") v: Int = 3,
    ): Result<ClientInfoResponse>

    /**
     * A GET with the id in the query, e.g. clientId 42 gives office/clients/delete/?id=42. The
     * reply is left untyped as Any.
     */
    @GET("office/clients/delete/")
    suspend fun apiDeleteClient(
        @Query("id") clientId: Int,
    ): Result<Any>

    /**
     * Bulk form of apiAddClient: the whole AddContactsRequest map is form-encoded into one
     * request, and the reply is parsed into ClientsArrayResponse.
     */
    @POST("office/clients/multy_create")
    @FormUrlEncoded
    suspend fun apiAddContacts(
        @FieldMap request: AddContactsRequest
    ): Result<ClientsArrayResponse>

    @POST("office/clients/check")
    @FormUrlEncoded
    suspend fun apiCheckClients(
        @FieldMap request: CheckContactsRequest
    ): Result<StringResponse>

    /**
     * Because this is a GET, the request map becomes query parameters instead of a body. As with
     * FieldMap, a null value in the map makes Retrofit throw.
     */
    @GET("office/clients/restoring")
    suspend fun restoring(
        @QueryMap request: RestoringRemoteClient,
    ): Result<SuccessResponse>

    /**
     * Sends two separate query parameters. v defaults to 3, but version has no default and every
     * caller must supply it. The project fields go in the form body.
     */
    @POST("registration/company")
    @FormUrlEncoded
    suspend fun apiCreateProject(
        @FieldMap request: CreateProjectRequest,
        @Query("v") v: Int = 3,
        @Query("version") version: Int
    ): Result<ProjectResponse>

    @GET("office/profile/check")
    suspend fun apiCheckOnlineBooking(): Result<ErrorResponse>

    @GET("office/beauty/projects/")
    suspend fun apiGetProjects(
        @Query("version") version: Int
    ): Result<ProjectsResponse>

    /**
     * The leading slash makes this path absolute: Retrofit resolves it against the host of the
     * base URL and drops any path segments the base URL carries. All other paths in this interface
     * are relative.
     */
    @GET("/city/search")
    suspend fun apiSearchCity(
        @QueryMap request: SearchCityRequest
    ): Result<SearchCitiesResponse>

    @GET("office/beauty/badges/")
    suspend fun apiGetBadges(): Result<BadgesResponse>

    /**
     * Sent as a form POST with the worker id in the id field. The same WorkerNotificationsResponse
     * type is also returned by the worker email, number and settings save calls below.
     */
    @FormUrlEncoded
    @POST("office/master/alerts_view")
    suspend fun apiGetWorkerNotifications(
        @Field("id") id: Int
    ): Result<WorkerNotificationsResponse>

    /**
     * Both review calls here use paths ending in a slash and leave the reply untyped.
     * apiReviewReply and apiReviewRemoveReply further down hit the same paths without the slash
     * and parse the reply as SuccessResponse.
     */
    @POST("office/reviews/reply_remove/")
    @FormUrlEncoded
    suspend fun apiRemoveReview(
        @Field("review_id") reviewId: Int
    ): Result<Any>

    @POST("office/reviews/reply/")
    @FormUrlEncoded
    suspend fun apiSaveReview(
        @Field("text") text: String,
        @Field("review_id") reviewId: Int
    ): Result<Any>

    /**
     * The Boolean is sent through its string form, so the URL carries isNew=true or isNew=false.
     * The Kotlin parameter name differs from the query key.
     */
    @GET("office/profile/info")
    suspend fun apiLoadProfile(@Query("isNew") freelancer: Boolean): Result<ProfileResponse>

    /**
     * Profile fields are form-encoded from the request map, with v=3 appended to the URL when the
     * caller omits it.
     */
    @POST("office/profile/save")
    @FormUrlEncoded
    suspend fun apiSaveProfile(
        @FieldMap request: ProfileSaveRequest,
        @Query("v") v: Int = 3
    ): Result<SuccessResponse>

    @POST("office/profile/get_widget_data")
    @FormUrlEncoded
    suspend fun apiSendLinkToEmail(@Field("email") email: String): Result<SuccessResponse>

    @GET("office/journal/gettimeslist")
    suspend fun apiGetTimeList(@QueryMap request: ServiceTimeRequest): Result<ServiceTimeResponse>

    @GET("office/journal/getdays")
    suspend fun apiGetDates(@QueryMap request: DatesRequest): Result<DatesResponse>

    /**
     * Shares office/journal/count with apiGetWorkersIntensity. The two differ only in the map type
     * whose entries become the query string, and both parse into WorkerIntensityResponse.
     */
    @GET("office/journal/count")
    suspend fun apiGetWorkerIntensity(@QueryMap dayModeRequest: WorkerIntensityRequest):
            Result<WorkerIntensityResponse>

    @GET("office/journal/count")
    suspend fun apiGetWorkersIntensity(@QueryMap dayModeRequest: WorkersIntensityRequest):
            Result<WorkerIntensityResponse>

    /**
     * Same records endpoint as apiGetWorkersRecords, but fed by WorkerDayModeRequest instead of
     * DayModeRequest. The Kotlin parameter is named version, yet it is still sent as v=3 by
     * default.
     */
    @GET("office/journal/records/")
    suspend fun apiGetWorkerRecords(
        @QueryMap dayModeRequest: WorkerDayModeRequest,
        @Query("v") version: Int = 3
    ): Result<DayModeResponse>

    /**
     * Create and update post the same ReservationRequest map to different paths. Both, like
     * apiUpdateAppointment below, parse the reply into EntryResponse.
     */
    @FormUrlEncoded
    @POST("office/journal/reservation")
    suspend fun apiCreateReservation(
        @FieldMap request: ReservationRequest,
        @Query("v") v: Int = 3
    ): Result<EntryResponse>

    @FormUrlEncoded
    @POST("office/journal/reservation_update")
    suspend fun apiUpdateReservation(
        @FieldMap request: ReservationRequest,
        @Query("v") v: Int = 3
    ): Result<EntryResponse>

    @FormUrlEncoded
    @POST("office/journal/record_update")
    suspend fun apiUpdateAppointment(
        @FieldMap request: UpdateAppointmentRequest,
        @Query("v") v: Int = 3
    ): Result<EntryResponse>

    /**
     * Three methods share record_remove. This one sends no type parameter, while the refund and
     * balance variants below add type=refund or type=balance by default. Only the refund variant
     * parses into DeleteRecordWithRefundResponse.
     */
    @GET("office/journal/record_remove")
    suspend fun apiDeleteAppointment(
        @Query("apid") apid: Long,
        @Query("v") v: Int = 3
    ): Result<DeleteAppointmentResponse>

    @GET("office/services/info/")
    suspend fun apiServiceInfo(@Query("id") serviceId: Int): Result<ServiceInfoResponse>

    /**
     * Passing a different type string reaches the same endpoint with that value, and the reply is
     * still parsed as DeleteRecordWithRefundResponse.
     */
    @GET("office/journal/record_remove")
    suspend fun apiDeleteAppointmentWithRefund(
        @Query("apid") apid: Long,
        @Query("v") v: Int = 3,
        @Query("type") type: String = "refund"
    ): Result<DeleteRecordWithRefundResponse>

    @GET("office/journal/record_remove")
    suspend fun apiDeleteAppointmentWithBalance(
        @Query("apid") apid: Long,
        @Query("v") v: Int = 3,
        @Query("type") type: String = "balance"
    ): Result<DeleteAppointmentResponse>

    @GET("office/master/remove/")
    suspend fun apiRemoveWorker(
        @Query("master") worker: Int
    ): Result<ErrorResponse>

    /**
     * Shares office/profile/get_online with apiLoadOnlineBookingStatus. This one adds link=1 by
     * default and parses into OnlineStatusResponse; the other sends no query and parses into
     * OnlineBookingResponse.
     */
    @GET("office/profile/get_online")
    suspend fun apiGetOnlineState(
        @Query("link") link: Int = 1
    ): Result<OnlineStatusResponse>

    @FormUrlEncoded
    @POST("office/schedules/timetable_edit")
    suspend fun apiSaveSchedule(
        @FieldMap request: SaveScheduleRequest,
        @Query("v") v: Int = 3
    ): Result<SaveScheduleResponse>

    @GET("office/journal/record/")
    suspend fun apiLoadRecordInfo(@QueryMap reqRequest: RecordInfoRequest): Result<EntryResponse>

    @GET("office/profile/get_online")
    suspend fun apiLoadOnlineBookingStatus(): Result<OnlineBookingResponse>

    @GET("office/alerts/save_email")
    suspend fun apiSaveProfileEmail(@Query("email") email: String): Result<ErrorResponse>

    /**
     * A GET, so both the phone and key_token values go into the URL query string, which Retrofit
     * URL-encodes.
     */
    @GET("office/alerts/save_phone")
    suspend fun apiSaveProfileNumber(
        @Query("phone") number: String,
        @Query("key_token") key: String
    ): Result<ErrorResponse>

    /**
     * Three methods share records_activity: this one, apiLoadNewRecords and
     * apiLoadPreviousEntries. They differ only in the request map whose entries become the query
     * string (RecordsRequest, NewEntriesRequest, PreviousEntriesRequest), and all three parse into
     * EntriesResponse.
     */
    @GET("office/journal/records_activity")
    suspend fun apiLoadRecords(@QueryMap recordsRequest: RecordsRequest): Result<EntriesResponse>

    @GET("office/journal/records_activity")
    suspend fun apiLoadNewRecords(@QueryMap recordsRequest: NewEntriesRequest): Result<EntriesResponse>

    @GET("office/journal/alerts")
    suspend fun apiLoadNotifications(@Query("update") update: Int): Result<NotificationsResponse>

    @GET("office/journal/records_activity")
    suspend fun apiLoadPreviousEntries(@QueryMap request: PreviousEntriesRequest): Result<EntriesResponse>

    /**
     * Form POST whose Kotlin version parameter is sent as the v query, defaulting to 3. The
     * remaining fields come from the request map in the body.
     */
    @POST("office/journal/range_master_records")
    @FormUrlEncoded
    suspend fun apiGetWorkerWeek(
        @FieldMap workerWeekRequest: WorkerWeekRequest,
        @Query("v") version: Int = 3
    ): Result<WorkerWeekResponse>

    /**
     * Same timetable endpoint as apiGetWorkerSchedule. This one appends v=3 by default, while the
     * other sends only the ScheduleWorkerRequest entries with no v.
     */
    @GET("office/master/timetable")
    suspend fun apiGetSchedule(@QueryMap schedulerRequest: ScheduleRequest, @Query("v") v: Int = 3): Result<WorkerScheduleResponse>

    @GET("office/master/getCategoryList/")
    suspend fun apiGetWorkerCategories(): Result<WorkerCategoriesResponse>

    @FormUrlEncoded
    @POST("office/master/change_alerts_email")
    suspend fun apiSaveWorkerEmail(
        @Field("id") id: Int,
        @Field("email") email: String,
    ): Result<WorkerNotificationsResponse>

    /**
     * The number and key_token go in the form body here. The profile-level apiSaveProfileNumber
     * sends its phone and key_token as GET query parameters instead.
     */
    @FormUrlEncoded
    @POST("office/master/change_alerts_number")
    suspend fun apiSaveWorkerNumber(
        @Field("id") id: Int,
        @Field("number") number: String,
        @Field("key_token") key: String,
    ): Result<WorkerNotificationsResponse>

    @FormUrlEncoded
    @POST("office/master/alerts_save")
    suspend fun apiSaveWorkerNotifications(
        @FieldMap request: WorkerNotificationsSaveRequest
    ): Result<WorkerNotificationsResponse>

    @FormUrlEncoded
    @POST("office/alerts/save_alerts")
    suspend fun apiSaveNotifications(@FieldMap request: NotificationsSaveRequest): Result<ErrorResponse>

    /**
     * The five dashboard calls post the same DashboardRequest map with v=3. They differ only in
     * path and in the response type the body is parsed into, so one request object can be passed
     * to all of them.
     */
    @FormUrlEncoded
    @POST("office/dashboard/clients")
    suspend fun apiLoadClientsDashboard(
        @FieldMap request: DashboardRequest,
        @Query("v") v: Int = 3
    ): Result<DashboardClientsResponse>

    @FormUrlEncoded
    @POST("office/dashboard/sales")
    suspend fun apiLoadSalesDashboard(
        @FieldMap request: DashboardRequest,
        @Query("v") v: Int = 3
    ): Result<DashboardSalesResponse>

    @FormUrlEncoded
    @POST("office/dashboard/cashflows")
    suspend fun apiLoadFinanceDashboard(
        @FieldMap request: DashboardRequest,
        @Query("v") v: Int = 3
    ): Result<DashboardCashflowResponse>

    @FormUrlEncoded
    @POST("office/dashboard/loading")
    suspend fun apiLoadWorkDashboard(
        @FieldMap request: DashboardRequest,
        @Query("v") v: Int = 3
    ): Result<DashboardWorkoadResponse>

    @FormUrlEncoded
    @POST("office/dashboard/appointments")
    suspend fun apiLoadEntriesDashboard(
        @FieldMap request: DashboardRequest,
        @Query("v") v: Int = 3
    ): Result<DashboardAppointmentsResponse>

    /**
     * All three values are sent as form fields: the strings as given, and the company Int through
     * its string form.
     */
    @FormUrlEncoded
    @POST("office/novelty/reset/")
    suspend fun apiResetBadge(
        @Field("controller") controller: String,
        @Field("app") app: String,
        @Field("company") company: Int
    ): Result<Any>

    @GET("office/biz_cashbox/types")
    suspend fun apiGetCashboxType(): Result<AccountTypeResponse>

    /**
     * Four view methods post the same id field to office/biz_cashbox/view. They differ only in the
     * parse target: CashboxResponse, BankCardResponse, PurseResponse or AccountResponse. The
     * caller picks the method by the kind of item it expects back.
     */
    @FormUrlEncoded
    @POST("office/biz_cashbox/view")
    suspend fun apiViewCashbox(@Field("id") id: Long): Result<CashboxResponse>

    @FormUrlEncoded
    @POST("office/biz_cashbox/view")
    suspend fun apiViewCard(@Field("id") id: Long): Result<BankCardResponse>

    @FormUrlEncoded
    @POST("office/biz_cashbox/view")
    suspend fun apiViewPurse(@Field("id") id: Long): Result<PurseResponse>

    @FormUrlEncoded
    @POST("office/biz_cashbox/view")
    suspend fun apiViewAccount(@Field("id") id: Long): Result<AccountResponse>

    /**
     * Same endpoint and fields as apiGetCertificatesCashBoxes. Only the parse target differs:
     * CashboxesAndArticlesResponse here versus CashboxesResponse there.
     */
    @FormUrlEncoded
    @POST("office/biz_cashflow/data/")
    suspend fun apiGetCashBoxes(
        @Field("type") type: String,
        @Field("owner") owner: String
    ): Result<CashboxesAndArticlesResponse>

    @FormUrlEncoded
    @POST("office/biz_cashflow/data/")
    suspend fun apiGetCertificatesCashBoxes(
        @Field("type") type: String,
        @Field("owner") owner: String
    ): Result<CashboxesResponse>

    @GET("office/beauty/currency")
    suspend fun apiGetCurrencies(): Result<CurrencyResponse>

    /**
     * The prepayment form is posted to the cashflow operation endpoint. The Kotlin parameter
     * apiVersion is sent as the v query.
     */
    @FormUrlEncoded
    @POST("office/biz_cashflow/operation/")
    suspend fun apiSavePrepayment(
        @FieldMap request: PrepaymentRequest,
        @Query("v") apiVersion: Int = 3
    ): Result<SalePrepaymentResponse>

    @GET("office/journal/records/")
    suspend fun apiGetWorkersRecords(
        @QueryMap dayModeRequest: DayModeRequest,
        @Query("v") version: Int = 3
    ): Result<DayModeResponse>

    @GET("office/master/timetable")
    suspend fun apiGetWorkerSchedule(@QueryMap schedulerRequest: ScheduleWorkerRequest): Result<WorkerScheduleResponse>

    /**
     * The whole address comes from url, and this method adds no query parameters. Any paging or
     * filtering parameters must therefore already be built into the string.
     */
    @GET
    suspend fun apiGetClients(@Url url: String): Result<ClientsResponse>

    /**
     * Both ids go in the form body, as client_id and user_id.
     */
    @FormUrlEncoded
    @POST("office/clients/info/")
    suspend fun apiLoadClient(
        @Field("client_id") clientId: Int,
        @Field("user_id") userId: Int
    ): Result<ClientInfoResponse>

    /**
     * Both onday_gettimeslist methods post the same MultiDatesRequest map. This one parses into
     * TimesResponse, and the apiGetDates overload below parses into DatesResponse.
     */
    @FormUrlEncoded
    @POST("office/v1/journal/onday_gettimeslist")
    suspend fun apiGetTimes(@FieldMap request: MultiDatesRequest): Result<TimesResponse>

    /**
     * Kotlin tells the two apiGetDates overloads apart by parameter type: DatesRequest selects the
     * earlier GET to office/journal/getdays, and MultiDatesRequest selects this POST.
     */
    @FormUrlEncoded
    @POST("office/v1/journal/onday_gettimeslist")
    suspend fun apiGetDates(@FieldMap request: MultiDatesRequest): Result<DatesResponse>

    /**
     * Of the office/v1/journal reservation calls, only this reserve call and the edit call append
     * v=3 by default. The confirm and cancel calls send only their request maps.
     */
    @FormUrlEncoded
    @POST("office/v1/journal/reservation")
    suspend fun apiReservationAppointment(
        @FieldMap request: MultiReservationRequest,
        @Query("v") v: Int = 3
    ): Result<ReservationResponse>

    @FormUrlEncoded
    @POST("office/v1/journal/reservation_confirm/")
    suspend fun apiCreateMultiAppointment(@FieldMap request: MultiEntryRequest): Result<MutliAppointmentResponse>

    @FormUrlEncoded
    @POST("office/v1/journal/reservation_cancel")
    suspend fun apiCancelMultiReservation(@FieldMap request: CancelReservationRequest): Result<ErrorResponse>

    @FormUrlEncoded
    @POST("office/v1/journal/reservation_edit")
    suspend fun apiEditReservationAppointment(
        @FieldMap request: MultiEditReservationRequest,
        @Query("v") v: Int = 3
    ): Result<ErrorResponse>

    /**
     * The id replaces {record_id} in the path, e.g. id 1507 gives
     * office/journal/record_files/1507. Retrofit URL-encodes the substituted value.
     */
    @GET("office/journal/record_files/{record_id}")
    suspend fun apiEntryAttachedFiles(@Path("record_id") id: Long): Result<EntryFilesResponse>

    @FormUrlEncoded
    @POST("office/services/add_to_master/")
    suspend fun apiAddServiceToWorker(
        @FieldMap request: AddServicesToWorkerRequest
    ): Result<SuccessResponse>

    /**
     * View and remove send a single id field, while save posts the whole EditCounterpartierRequest
     * map. View and save both parse into CounterpartierResponse.
     */
    @POST("office/counterparties/view")
    @FormUrlEncoded
    suspend fun apiGetCounterpartier(
        @Field("id") id: Int
    ): Result<CounterpartierResponse>

    @POST("office/counterparties/save")
    @FormUrlEncoded
    suspend fun apiSaveCounterpartier(
        @FieldMap request: EditCounterpartierRequest
    ): Result<CounterpartierResponse>

    @GET("office/counterparties/list")
    suspend fun apiGetCounterparties(): Result<CounterpartiesResponse>

    @POST("office/counterparties/remove")
    @FormUrlEncoded
    suspend fun apiRemoveCounterpartier(@Field("id") id: Int): Result<ErrorResponse>

    /**
     * Reaches the reply path used by apiSaveReview but without the trailing slash, and takes its
     * arguments in the opposite order. Retrofit sends the path exactly as written.
     */
    @POST("office/reviews/reply")
    @FormUrlEncoded
    suspend fun apiReviewReply(@Field("review_id") id: Int, @Field("text") text: String): Result<SuccessResponse>

    /**
     * Counterpart of apiRemoveReview on the path without a trailing slash. The reply is parsed
     * into SuccessResponse rather than left as Any.
     */
    @POST("office/reviews/reply_remove")
    @FormUrlEncoded
    suspend fun apiReviewRemoveReply(@Field("review_id") id: Int): Result<SuccessResponse>
}
