/*
 * Declares, as one Retrofit interface, the HTTP endpoints the business app calls on its backend:
 * login and app setup, profile and booking settings, deals, mailings, services and staff, finance,
 * sales, certificates, payments, bonuses, salary, referral offers, manual notifications and client
 * consents. Retrofit turns each suspend function into one request whose path is joined to the base
 * URL of the Retrofit instance. @Query and @QueryMap values go into the URL, @Field and @FieldMap
 * values into a form-encoded body, and a @Part into a multipart body. Every function except the
 * two app foreground and background calls returns kotlin.Result, so callers read success or
 * failure from the returned value. The interface holds no state, and each call is an independent
 * request.
 */
package ru.garnetix.beauty.business.common.data.network

import java.util.ArrayList
import java.util.HashMap

import kotlin.Result
import kotlin.Unit

import okhttp3.MultipartBody

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

import ru.garnetix.beauty.business.common.data.network.entity.BookingSettingResponse
import ru.garnetix.beauty.business.common.data.network.entity.CashboxListResponse
import ru.garnetix.beauty.business.common.data.network.entity.SmsListTypeResponse
import ru.garnetix.beauty.business.common.data.network.entity.request.BookingSettingRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ConsentsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.EditResourceServicesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.HistoryVersionsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ManualRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MembersRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MoveRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiCancelRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiDelayRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.NotificationHistoryRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.OperationsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.PermissionsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ProlongCertificateRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.QuestionRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.RecordConfigDesignRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ResidueRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ResourceSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ResourcesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.RetentionRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ReviewsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SalaryOperationsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SaleRefundRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SaleSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveBonusProgramRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveBonusRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveDealRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveFixedTimeRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveOperationRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveRefundPaymentRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SoldCertificatesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.WorkerSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.WrittenOffsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.filter.FilterItemsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.filter.FilterRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.referral.AnalyticsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.referral.CheckPromocodeRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.referral.ReferralUpdateRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SalaryBalanceRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SalaryDashboardRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SavePaymentRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SaveSalaryOperationFRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SaveSalaryOperationQRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary_schemes.SalarySchemeCreateRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary_schemes.SalarySchemeEditRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary_schemes.SalarySchemesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.sales.ReportsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.sales.SalesListRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.windows.WindowsRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.AccountResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.AddCityResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.AddEditResourceResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.AddImageResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.AddSourceResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.AgentInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.BannersResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.BonusOperationResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.BonusProgramResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.BonusProgramsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.BookingPropertiesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.BrandPriceResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CategoryResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CertificateInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CertificateProlongResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CitiesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientBonusesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientsSourcesListResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientsStatisticsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ConsentsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CustomPeriodResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DealResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DeleteImageResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DeletePaymentResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DeleteSaleResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.FileResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.FinanceDataResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.FinanceResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.FixedTimeSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.GraphReviewsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.GroupResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.GroupsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.HistoryVersionsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ImageResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ImagesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.LangResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.LoginTypesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.LostClientsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MailingChannelResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MailingInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MailingPriceResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MailingReceiversResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MailingSaveResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MailingStatusesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MailingTypeInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ManualNotificationsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MassMailingListResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MembersResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MobileCodeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationChannelsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationDashboardResponse2
import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationHistoryResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.OperationResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.OperationsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.PaymentSaveResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.PermissionResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.PermissionsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.PremiumResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.PrivateCategoryResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ProfileCategoriesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ProjectDetailsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ProjectStaticDataResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordConfigDesign
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.RefundDocumentResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.RegionInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.RepeatVisitDetailResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ReviewsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.RoleResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SalePaymentViewResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SalePaymentsListInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SalePreviewInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SaleRefundResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SaleSaveResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SaveBonusResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceResourcesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ServicesListAutoCompleteResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ServicesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.StaticResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SuccessResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkersResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.cashflow_articles.ArticlesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.cashflow_articles.DeleteArticleResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.cashflow_articles.SaveArticleResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.AddBackgroundResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.AvailableBackgroundsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.CertificateOnlineSaleResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.CertificateTemplatesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.FilterTemplatesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.InitPaymentResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.SaveCertificateTemplateResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.SoldCertificateResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.SoldCertificatesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.WriteOffCertificatesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.filter.FilterItemsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.filter.FiltersListResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.qr.QRCodeLinkResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.qr.QRCodeStatusResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.referral.AnalyticsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.referral.CheckPromocodeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.referral.ReferralOfferResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.referral.ReferralOffersResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.retention.RetentionResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.AccrualResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.AccuralSchemeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.PaymentSavingResultResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryBalanceResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryDashboardResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryPaymentResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.AutoAccuralConfigResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.CompanySalesExceptionsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.SalarySchemeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.SalarySchemesListResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.SelfSalesExceptionsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.sales.SalesAnalyticsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.sales.SalesListResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.sales.SalesReportsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.windows.WindowsDateResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.windows.WindowsEmployeeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.windows.WindowsServiceResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.DealsListResponse
import ru.garnetix.beauty.business.core_network.accrual.AccrualSchemeRequest
import ru.garnetix.beauty.business.core_network.bonus.BonusOperationsRequest
import ru.garnetix.beauty.business.core_network.cashflow_articles.SaveArticleRequest
import ru.garnetix.beauty.business.core_network.certificetes.CertificateSaleRequest
import ru.garnetix.beauty.business.core_network.certificetes.CertificateSaleSaveRequest
import ru.garnetix.beauty.business.core_network.certificetes.CertificateTemplateSaveRequest
import ru.garnetix.beauty.business.core_network.finance.EditAccountRequest
import ru.garnetix.beauty.business.core_network.finance.EditCashboxRequest
import ru.garnetix.beauty.business.core_network.finance.FinanceRequest
import ru.garnetix.beauty.business.core_network.mailing.MailingListRequest
import ru.garnetix.beauty.business.core_network.mailing.MailingPriceAndRecipientsCountRequest
import ru.garnetix.beauty.business.core_network.mailing.MailingReceiversRequest
import ru.garnetix.beauty.business.core_network.mailing.MailingSaveRequest
import ru.garnetix.beauty.business.core_network.payment.DeletePaymentRequest
import ru.garnetix.beauty.business.core_network.payment.PaymentRequest

/**
 * Retrofit builds the implementation at runtime as a proxy, so the annotations alone decide
 * method, path and parameter placement. The region markers only group endpoints and have no effect
 * on requests. Kotlin default arguments below supply fixed query values, so callers that omit them
 * still send those parameters.
 */
interface MainService {
    //region UTILS
    @GET("auth/types/")
    suspend fun getLoginTypes(@Query("country") country: String,
                              @Query("source") source: String,
                              @Query("version") version: String,
                              @Query("app") app: String): Result<LoginTypesResponse>

    /**
     * is_used defaults to 1 but comes before the required v, so a caller that keeps the default
     * must pass v by name. For example, mobileCodeApiCall(v = 2) requests
     * country/list/?is_used=1&v=2.
     */
    @GET("country/list/")
    suspend fun mobileCodeApiCall(@Query("is_used") isUsed: Int = 1, @Query("v") v: Int): Result<MobileCodeResponse>

    /**
     * The company type string is sent unchanged as the company_type query parameter; any accepted
     * values are fixed by the server, not here.
     */
    @GET("company/detail/")
    suspend fun getProjectDetails(@Query("company_type") companyType: String): Result<ProjectDetailsResponse>

    /**
     * Unlike most neighbouring paths, this one has no trailing slash. Retrofit sends the path
     * exactly as written, so adding or dropping a slash changes the requested URL.
     */
    @GET("company/lang")
    suspend fun getLangs(): Result<LangResponse>

    @GET("app/static/")
    suspend fun getProjectSpheres(): Result<ProjectStaticDataResponse>

    /**
     * It is declared without a return type, so the suspend call completes once a response arrives
     * and its body is discarded. A network or HTTP failure is thrown to the caller rather than
     * wrapped in Result.
     */
    @GET("app/active/")
    suspend fun doApplicationInForeground()

    /**
     * This call uses the same no-result contract as doApplicationInForeground, so failures surface
     * as exceptions that the calling coroutine must catch if they should not propagate.
     */
    @GET("app/background/")
    suspend fun doApplicationInBackground()

    /** Получить общедоступные настройки в проекте */
    @GET("owner/staticOptions/list")
    suspend fun apiGetProjectStatic(): Result<StaticResponse>

    /**
     * It shares the owner/informing/ prefix with apiViewBanner and apiCloseBanner, which take a
     * banner id in the {id} path segment.
     */
    @GET("owner/informing/list")
    suspend fun apiBanners(): Result<BannersResponse>

    @GET("owner/extensions/get_app_price/")
    suspend fun apiLoadBrandPrice(): Result<BrandPriceResponse>

    /**
     * The reply has the same AgentInfoResponse shape as doCreateAgent, so both results can be
     * handled by the same code.
     */
    @GET("owner/agent/info/")
    suspend fun getAgentInfo(): Result<AgentInfoResponse>

    /**
     * Creation is a plain GET, and the token travels as a query parameter rather than in a form
     * body.
     */
    @GET("owner/agent/create/")
    suspend fun doCreateAgent(@Query("token") token: String): Result<AgentInfoResponse>

    /**
     * Retrofit URL-encodes the id into {id}. The reply is parsed as ErrorResponse, which is the
     * only result this endpoint exposes to the caller.
     */
    @GET("owner/informing/view/{id}/")
    suspend fun apiViewBanner(@Path("id") id: Int): Result<ErrorResponse>

    /**
     * It mirrors apiViewBanner with the close path. Both the id placement and the ErrorResponse
     * reply type are the same.
     */
    @GET("owner/informing/close/{id}/")
    suspend fun apiCloseBanner(@Path("id") id: Int): Result<ErrorResponse>
    //endregion

    //region FEEDBACK
    @FormUrlEncoded
    @POST("owner/feedback/save")
    suspend fun apiFeedback(@FieldMap request: QuestionRequest): Result<ErrorResponse>
    //endregion

    //region PROFILE
    @FormUrlEncoded
    @POST("owner/profile/galleryAppend")
    suspend fun apiAddProfileImage(@Field("file") imageID: Long, @Query("isNew") isNew: Int): Result<ImageResponse>

    /**
     * Like the append call above it, this sends the image id in the form body as the field file,
     * while isNew rides in the URL query. One POST therefore uses both channels.
     */
    @FormUrlEncoded
    @POST("owner/profile/galleryRemove")
    suspend fun apiRemoveProfileImage(@Field("file") imageID: Long, @Query("isNew") isNew: Int): Result<SuccessResponse>

    @GET("owner/record_config/parameters/")
    suspend fun apiGetRecordingParams(): Result<RecordingSettingsResponse>

    /**
     * Retrofit sends each map entry as one form field and throws before sending if a key or value
     * is null. The matching reader is apiGetSmsSettings on record_config/list/.
     */
    @FormUrlEncoded
    @POST("owner/record_config/save/")
    suspend fun saveSmsSettings(@FieldMap request: HashMap<String, String>): Result<ErrorResponse>

    @GET("owner/record_config/list/")
    suspend fun apiGetSmsSettings(): Result<SmsSettingsResponse>

    /**
     * name defaults to "priority", so apiLoadPremiumStatus() with no argument requests
     * owner/extensions/get/?name=priority.
     */
    @GET("owner/extensions/get/")
    suspend fun apiLoadPremiumStatus(@Query("name") name: String = "priority"): Result<PremiumResponse>

    @GET("owner/record_settings/list")
    suspend fun apiLoadBookingSettings(): Result<BookingSettingResponse>

    @FormUrlEncoded
    @POST("owner/record_settings/save")
    suspend fun apiSaveBookingSettings(@FieldMap request: BookingSettingRequest): Result<ErrorResponse>

    @GET("owner/propertiesOfOnlineRecord/check/")
    suspend fun apiCheckProperties(): Result<BookingPropertiesResponse>

    /**
     * The reply is parsed straight into RecordConfigDesign rather than a separate response
     * wrapper.
     */
    @GET("owner/record_config/design/")
    suspend fun apiGetRecordConfigDesign(): Result<RecordConfigDesign>

    /**
     * The save call returns the same RecordConfigDesign type as the reader, so the caller can take
     * the stored design from the reply without a second request.
     */
    @FormUrlEncoded
    @POST("owner/record_config/design_save/")
    suspend fun apiSaveRecordConfigDesign(@FieldMap body: RecordConfigDesignRequest): Result<RecordConfigDesign>

    @GET("owner/clients/sources/")
    suspend fun apiSourcesList(): Result<ClientsSourcesListResponse>

    /**
     * Although it only reads a detail, this is a form POST, so the selector values travel as body
     * fields rather than query parameters.
     */
    @FormUrlEncoded
    @POST("owner/record_config/detail/")
    suspend fun getRecordConfigDetail(@FieldMap body: Map<String, String>): Result<RepeatVisitDetailResponse>

    /**
     * This is the write counterpart of getRecordConfigDetail. It also uses a plain string map, so
     * the caller chooses the field names.
     */
    @FormUrlEncoded
    @POST("owner/record_config/detail_save/")
    suspend fun saveRecordConfigDetail(@FieldMap body: Map<String, String>): Result<ErrorResponse>

    /**
     * The path lives under owner/sms/ next to the manual notification endpoints, though it sits in
     * the profile region. channel_id is sent as a form field.
     */
    @FormUrlEncoded
    @POST("owner/sms/manual_dont_show_hints")
    suspend fun apiCancelHint(@Field("channel_id") channelID: Int): Result<ErrorResponse>
    //endregion

    //region SOURCES
    @GET("owner/clients/delete_source/{ID}")
    suspend fun apiDeleteSource(@Path("ID") sourceID: Int): Result<ErrorResponse>

    @FormUrlEncoded
    @POST("owner/clients/update_source/{ID}")
    suspend fun apiUpdateSource(@Path("ID") sourceID: Int, @Field("name") sourceName: String): Result<AddSourceResponse>

    /**
     * Creation omits the id segment that apiUpdateSource carries. Both calls parse the reply as
     * AddSourceResponse.
     */
    @FormUrlEncoded
    @POST("owner/clients/add_source/")
    suspend fun apiAddSource(@Field("name") sourceName: String): Result<AddSourceResponse>
    //endregion

    //region DEALS
    @FormUrlEncoded
    @POST("owner/shares/save/{id}")
    suspend fun apiSaveDeal(@Path("id") id: Long, @FieldMap body: SaveDealRequest, @Query("v") v: Int = 3): Result<DealResponse>

    /**
     * gallery and description both default to 1, so apiLoadDeal(id) asks for
     * owner/shares/get/{id}?gallery=1&description=1.
     */
    @GET("owner/shares/get/{id}")
    suspend fun apiLoadDeal(@Path("id") id: Long, @Query("gallery") showGallery: Int = 1, @Query("description") showDescription: Int = 1): Result<DealResponse>

    /**
     * Removal is a GET on the deal id. The reply is still parsed as DealResponse, like the other
     * deal calls.
     */
    @GET("owner/shares/remove/{id}")
    suspend fun apiRemoveDeal(@Path("id") id: Long): Result<DealResponse>

    /**
     * This path keeps a trailing slash after {id}, unlike the neighbouring share paths; Retrofit
     * sends it exactly as written.
     */
    @GET("owner/shares/copy/{id}/")
    suspend fun apiCopyDeal(@Path("id") id: Long): Result<DealResponse>

    /**
     * startDate and stopDate are sent unchanged as the start and stop query values, so their date
     * format is up to the caller.
     */
    @GET("owner/shares/setPublicTime/{id}")
    suspend fun apiSetCustomPacket(@Path("id") id: Long, @Query("start") startDate: String, @Query("stop") stopDate: String): Result<CustomPeriodResponse>

    /**
     * This is offset paging. For example, limit 20 with offset 40 asks for items 41 to 60 of the
     * deal list.
     */
    @GET("owner/shares/list")
    suspend fun apiLoadDeals(@Query("limit") limit: Int, @Query("offset") offset: Int): Result<DealsListResponse>

    /**
     * v defaults to 3, the same default used by apiSaveDeal and apiStopDeal, so all three send v=3
     * unless the caller overrides it.
     */
    @GET("owner/shares/launch/{id}")
    suspend fun apiStartDeal(@Path("id") id: Long, @Query("v") v: Int = 3): Result<DealResponse>

    @POST("owner/shares/stopped/{id}")
    suspend fun apiStopDeal(@Path("id") id: Long, @Query("v") v: Int = 3): Result<DealResponse>

    /**
     * It hits the same owner/workers/list/ path as getWorkersApiCall and apiLoadWorkers, here
     * narrowed by the service and share query values.
     */
    @GET("owner/workers/list/")
    suspend fun apiLoadDealServiceWorkers(@Query("service") service: Long, @Query("share") share: Long): Result<WorkersResponse>
    //endregion

    //region NOTIFICATION_HISTORY
    @GET("owner/notifications/list")
    suspend fun apiGetNotificationList(@QueryMap notificationHistoryParams: NotificationHistoryRequest): Result<NotificationHistoryResponse>

    @GET("owner/notifications/get_notifications_types/")
    suspend fun apiGetLisNotificationType(): Result<SmsListTypeResponse>
    //endregion

    //region STATISTICS
    @GET("owner/clients/statistics")
    suspend fun getStatisticsForClients(): Result<ClientsStatisticsResponse>

    /**
     * The three free-window calls post the same WindowsRequest map as form fields. They differ
     * only in path and in the response type Retrofit parses.
     */
    @FormUrlEncoded
    @POST("owner/windows/get_free_windows_by_date")
    suspend fun apiLoadWindowsByDate(@FieldMap request: WindowsRequest): Result<WindowsDateResponse>

    @FormUrlEncoded
    @POST("owner/windows/get_free_windows_by_master")
    suspend fun apiLoadWindowsByEmployee(@FieldMap request: WindowsRequest): Result<WindowsEmployeeResponse>

    @FormUrlEncoded
    @POST("owner/windows/get_free_windows_by_service")
    suspend fun apiLoadWindowsByService(@FieldMap request: WindowsRequest): Result<WindowsServiceResponse>

    /**
     * The two dates go into the form body as date_start and date_end, so their format is up to the
     * caller.
     */
    @FormUrlEncoded
    @POST("owner/sales/statistics")
    suspend fun getSalesAnalytics(@Field("date_start") dateStart: String, @Field("date_end") dateEnd: String): Result<SalesAnalyticsResponse>

    @GET("owner/retention/list/")
    suspend fun apiLoadRetention(@QueryMap params: RetentionRequest): Result<RetentionResponse>

    /**
     * Two date ranges travel as bracketed query names, start[return]/end[return] and
     * start[visit]/end[visit], each a start and end pair. limit and offset page the resulting
     * list.
     */
    @GET("owner/retention/lost_list/")
    suspend fun getLostClients(
            @Query("company") company: Int,
            @Query("worker") employee: Int,
            @Query("start[return]") dateReturnStart: String,
            @Query("end[return]") dateReturnEnd: String,
            @Query("start[visit]") dateLastVisitStart: String,
            @Query("end[visit]") dateLastVisitEnd: String,
            @Query("limit") limit: Int,
            @Query("offset") offset: Int
    ): Result<LostClientsResponse>

    /**
     * It takes the same parameters and response type as getLostClients. Only the path differs, so
     * changes to one query name usually apply to both.
     */
    @GET("owner/retention/lost_new_list/")
    suspend fun getLostNewClients(
            @Query("company") company: Int,
            @Query("worker") employee: Int,
            @Query("start[return]") dateReturnStart: String,
            @Query("end[return]") dateReturnEnd: String,
            @Query("start[visit]") dateLastVisitStart: String,
            @Query("end[visit]") dateLastVisitEnd: String,
            @Query("limit") limit: Int,
            @Query("offset") offset: Int
    ): Result<LostClientsResponse>

    @GET("owner/reviews/graphs")
    suspend fun getGraphReviews(): Result<GraphReviewsResponse>

    /**
     * ReviewsRequest entries become query parameters, so any paging or filtering it holds is sent
     * in the URL.
     */
    @GET("owner/reviews/list")
    suspend fun apiLoadReviews(@QueryMap params: ReviewsRequest): Result<ReviewsResponse>

    /**
     * from and to are passed through unchanged. getNotificationChannels takes the same pair, so
     * both can be loaded for one period.
     */
    @GET("owner/notifications/dashboard/")
    suspend fun apiLoadNotificationDashboard2(@Query("from") dateFrom: String, @Query("to") dateTo: String): Result<NotificationDashboardResponse2>

    /**
     * The same from/to query pair as the dashboard call is sent here, and the reply is parsed as
     * NotificationChannelsResponse.
     */
    @GET("owner/notifications/channels/")
    suspend fun getNotificationChannels(@Query("from") dateFrom: String, @Query("to") dateTo: String): Result<NotificationChannelsResponse>
    //endregion

    //region INCOME
    @GET("owner/clients/list/")
    suspend fun apiGetClients(@Query("query") query: String?, @Query("limit") limit: Int, @Query("offset") offset: Int): Result<ClientsResponse>

    /**
     * Update and insert post the same WorkerSaveRequest map. Only the {id} segment on
     * owner/workers/save/ separates an update from a create.
     */
    @FormUrlEncoded
    @POST("owner/workers/save/{id}")
    suspend fun apiUpdateWorker(@Path("id") workerId: Int, @FieldMap workerRequest: WorkerSaveRequest): Result<WorkerResponse>

    @FormUrlEncoded
    @POST("owner/workers/save/")
    suspend fun apiInsertWorker(@FieldMap body: WorkerSaveRequest): Result<WorkerResponse>

    /**
     * Creating and updating a permission post a string map to owner/permissions/save/.
     * apiUpdatePermission adds the id as a path segment.
     */
    @FormUrlEncoded
    @POST("owner/permissions/save/")
    suspend fun apiAddPermission(@FieldMap body: Map<String, String>): Result<PermissionResponse>

    @FormUrlEncoded
    @POST("owner/permissions/save/{id}")
    suspend fun apiUpdatePermission(@Path("id") id: Int, @FieldMap body: Map<String, String>): Result<PermissionResponse>

    @GET("owner/clients/grouplist/")
    suspend fun apiGetGroupClients(): Result<GroupsResponse>

    @GET
    suspend fun doDeleteServiceApiCall(@Url url: String): Result<ErrorResponse>

    @FormUrlEncoded
    @POST
    suspend fun doUpdateServiceApiCall(@Url url: String, @FieldMap request: Map<String, String>): Result<ServiceResponse>


    /**
     * The master update and delete calls have identical signatures, so the URL the caller passes
     * alone decides which action the request reaches.
     */
    @FormUrlEncoded
    @POST
    suspend fun doUpdateMasterServiceApiCall(@Url url: String, @FieldMap request: Map<String, String>): Result<SuccessResponse>

    /**
     * The caller-built URL and form map are sent exactly as given, and the reply is parsed as
     * SuccessResponse, as in the update call.
     */
    @FormUrlEncoded
    @POST
    suspend fun doDeleteMasterServiceApiCall(@Url url: String, @FieldMap request: Map<String, String>): Result<SuccessResponse>

    /**
     * The mailing id fills the path, and each MailingReceiversRequest entry is added as a query
     * parameter.
     */
    @GET("owner/mailing/recipients/{id}/")
    suspend fun getMailingReceivers(@Path("id") mailId: Int, @QueryMap params: MailingReceiversRequest): Result<MailingReceiversResponse>

    @GET("owner/mailing/item/{id}")
    suspend fun getMailingInfo(@Path("id") mailId: Int): Result<MailingInfoResponse>

    @GET("owner/mailing/types")
    suspend fun getMailingTypes(): Result<MailingChannelResponse>

    /**
     * The type is sent here as a String query value, while getMailingPriceAndRecipientsCount sends
     * a query parameter of the same name as an Int.
     */
    @GET("owner/mailing/type_settings/")
    suspend fun getMailingTypeSettings(@Query("type") typeId: String): Result<MailingTypeInfoResponse>

    @GET("owner/mailing/statuses")
    suspend fun getMailingStatuses(): Result<MailingStatusesResponse>

    /**
     * MailingListRequest entries become query parameters of this GET, so the list filters are
     * visible in the URL.
     */
    @GET("owner/mailing/list")
    suspend fun getMassMailingList(@QueryMap params: MailingListRequest): Result<MassMailingListResponse>

    /**
     * Removal is a GET with the mailing id in the path, and the outcome is parsed as
     * ErrorResponse.
     */
    @GET("owner/mailing/remove/{id}")
    suspend fun apiRemoveMailing(@Path("id") id: Int): Result<ErrorResponse>

    /**
     * Kotlin picks this overload when an id argument is passed, and Retrofit substitutes it into
     * owner/mailing/save/{id}.
     */
    @FormUrlEncoded
    @POST("owner/mailing/save/{id}")
    suspend fun apiSaveMailing(@Path("id") id: Int?, @FieldMap params: MailingSaveRequest): Result<MailingSaveResponse>

    /**
     * This overload has no id and posts the same MailingSaveRequest fields to owner/mailing/save/.
     * Both overloads parse MailingSaveResponse.
     */
    @FormUrlEncoded
    @POST("owner/mailing/save/")
    suspend fun apiSaveMailing(@FieldMap params: MailingSaveRequest): Result<MailingSaveResponse>

    /**
     * The request fields go into the body while type rides in the URL query, so one call mixes
     * both placements.
     */
    @FormUrlEncoded
    @POST("owner/mailing/check/")
    suspend fun getMailingPriceAndRecipientsCount(@FieldMap params: MailingPriceAndRecipientsCountRequest, @Query("type") typeId: Int): Result<MailingPriceResponse>

    /**
     * The status value is whatever the caller passes; this method only sends it with the mailing
     * id to set_external_status.
     */
    @GET("owner/mailing/set_external_status/{id}/")
    suspend fun stopMailing(@Path("id") id: Int, @Query("status") status: Int): Result<ErrorResponse>

    /**
     * The recipient id fills the path, while the mailing it belongs to is sent as the mailing
     * query value.
     */
    @GET("owner/mailing/recipient_remove/{id}")
    suspend fun apiRemoveMailingReceiver(@Path("id") id: Int, @Query("mailing") mailID: Int): Result<ErrorResponse>
    //endregion

    //region SERVICES
    @FormUrlEncoded
    @POST("owner/category/create/")
    suspend fun doCreateCategoryApiCall(@Field("name") name: String): Result<PrivateCategoryResponse>

    /**
     * Retrofit expands each list element into its own repeated field. For example, clients
     * ["5","9"] and groups ["2"] send clients[]=5, clients[]=9 and groups[]=2, form-encoded. An
     * empty list adds no field.
     */
    @FormUrlEncoded
    @POST("owner/clients/grouplinkadd/")
    suspend fun doAddClientsToGroupApiCall(@Field("clients[]") clientsIds: ArrayList<String>,
                                           @Field("groups[]") groupsIds: ArrayList<String>): Result<GroupResponse>

    /**
     * Creation and update share owner/clients/groupsave/. This call sends no id field, while
     * doUpdateGroupApiCall adds id to name an existing group.
     */
    @FormUrlEncoded
    @POST("owner/clients/groupsave/")
    suspend fun doCreateGroupApiCall(@Field("name") nameGroup: String, @Field("color") color: String): Result<GroupResponse>

    /**
     * It mirrors doAddClientsToGroupApiCall on the grouplinkremove path, with the same repeated
     * clients[] and groups[] fields.
     */
    @FormUrlEncoded
    @POST("owner/clients/grouplinkremove/")
    suspend fun doRemoveClientsFromGroupApiCall(@Field("clients[]") clientsIds: ArrayList<String>,
                                                @Field("groups[]") groupsIds: ArrayList<String>): Result<GroupResponse>

    /**
     * The presence of the id field is the only difference from doCreateGroupApiCall, since both
     * post name and color to the same path.
     */
    @FormUrlEncoded
    @POST("owner/clients/groupsave/")
    suspend fun doUpdateGroupApiCall(@Field("id") groupId: Int, @Field("name") nameGroup: String, @Field("color") color: String): Result<GroupResponse>

    /**
     * Renaming a category posts the new name to a path that carries the id, while deletion below
     * is a GET on a matching remove path.
     */
    @FormUrlEncoded
    @POST("owner/category/edit/{id}/")
    suspend fun doUpdateCategoryApiCall(@Path("id") categoryId: Int, @Field("name") name: String): Result<PrivateCategoryResponse>

    @GET("owner/category/remove/{id}/")
    suspend fun doDeleteCategoryApiCall(@Path("id") categoryId: Int): Result<PrivateCategoryResponse>

    /**
     * Group deletion is a form POST with the id in the body, unlike category removal, which puts
     * the id into the path of a GET.
     */
    @FormUrlEncoded
    @POST("owner/clients/groupremove/")
    suspend fun doDeleteGroupApiCall(@Field("id") groupId: Int): Result<GroupResponse>

    /**
     * The free-form string map becomes query parameters, so the caller chooses both names and
     * values.
     */
    @GET("owner/category/list/")
    suspend fun getCategoriesApiCall(@QueryMap params: Map<String, String>): Result<CategoryResponse>

    /**
     * getAllCategories and getDealsCategories parse the same ProfileCategoriesResponse from
     * different paths.
     */
    @GET("owner/category/all/")
    suspend fun getAllCategories(): Result<ProfileCategoriesResponse>

    @GET("owner/category/shares/")
    suspend fun getDealsCategories(): Result<ProfileCategoriesResponse>

    /**
     * The service id goes into the path and the company id into the company query value.
     */
    @GET("owner/services/get/{id}/")
    suspend fun getServiceApiCall(@Path("id") id: Int, @Query("company") companyId: Int): Result<ServiceResponse>

    @GET("owner/services/list/")
    suspend fun getServicesApiCall(@QueryMap params: Map<String, String>): Result<ServicesResponse>

    /**
     * The autocomplete text and limit are sent as form fields of a POST, not as query parameters.
     */
    @FormUrlEncoded
    @POST("owner/services/autocomplete/")
    suspend fun getServicesListForAutoComplete(@Field("query") query: String, @Field("limit") limit: Int): Result<ServicesListAutoCompleteResponse>

    /**
     * settings defaults to 1, so getWorkerApiCall(id) requests owner/workers/get/{id}/?settings=1.
     */
    @GET("owner/workers/get/{id}/")
    suspend fun getWorkerApiCall(@Path("id") id: Int, @Query("settings") settings: Int = 1): Result<WorkerResponse>

    /**
     * This sends a free-form query map to the same workers list path used by apiLoadWorkers and
     * apiLoadDealServiceWorkers.
     */
    @GET("owner/workers/list/")
    suspend fun getWorkersApiCall(@QueryMap params: Map<String, String>): Result<WorkersResponse>

    /**
     * v defaults to 2, so a plain apiLoadWorkers() requests owner/workers/list/?v=2.
     */
    @GET("owner/workers/list/")
    suspend fun apiLoadWorkers(@Query("v") v: Int = 2): Result<WorkersResponse>

    /**
     * The path keeps its mixed case, UpdateStaticTimes. Retrofit sends it exactly as written, and
     * SaveFixedTimeRequest entries become form fields.
     */
    @FormUrlEncoded
    @POST("owner/workers/UpdateStaticTimes/")
    suspend fun apiSaveFixTimeSettings(@FieldMap request: SaveFixedTimeRequest): Result<ErrorResponse>

    /**
     * Reading fixed times is a POST with worker and month in the body. The month string's format
     * is up to the caller.
     */
    @FormUrlEncoded
    @POST("owner/workers/GetStaticTimes/")
    suspend fun apiGetFixTimeSettings(@Field("worker") workerId: Int, @Field("month") month: String): Result<FixedTimeSettingsResponse>

    @GET("country/regions/")
    suspend fun apiRegionInfo(@Query("iso") iso: String): Result<RegionInfoResponse>

    /**
     * This path has no trailing slash, unlike country/regions/, and the ISO code is sent as
     * country_iso.
     */
    @GET("country/cities")
    suspend fun apiLoadCities(@Query("country_iso") iso: String): Result<CitiesResponse>

    /**
     * The new city name and its region id are sent as form fields name_local and region_id.
     */
    @FormUrlEncoded
    @POST("city/add/")
    suspend fun apiAddCity(@Field("name_local") cityName: String, @Field("region_id") regionId: Int): Result<AddCityResponse>

    @Multipart
    @POST
    suspend fun apiLoadFile(@Url url: String, @Part image: MultipartBody.Part): Result<FileResponse>

    /**
     * Adding a service image sends the file id with service_id, and the reply is parsed as
     * AddImageResponse.
     */
    @FormUrlEncoded
    @POST("owner/services/galleryAppend/")
    suspend fun apiAddServiceImage(@Field("file") file: Long, @Field("service_id") serviceId: Int): Result<AddImageResponse>

    /**
     * The parameter named serviceId is sent as the worker field, so it must hold a worker id.
     */
    @FormUrlEncoded
    @POST("owner/workers/galleryAppend/")
    suspend fun apiAddWorkerImage(@Field("file") file: Long, @Field("worker") serviceId: Int): Result<AddImageResponse>

    /**
     * Service image removal sends the image under the field id, whereas worker image removal sends
     * both file and worker.
     */
    @FormUrlEncoded
    @POST("owner/services/galleryRemove/")
    suspend fun apiRemoveServiceImage(@Field("id") fileID: Long): Result<DeleteImageResponse>

    @FormUrlEncoded
    @POST("owner/workers/galleryRemove/")
    suspend fun apiRemoveWorkerImage(@Field("file") file: Long, @Field("worker") serviceId: Int): Result<DeleteImageResponse>

    /**
     * Reading a client gallery is a form POST with client_id in the body.
     */
    @FormUrlEncoded
    @POST("owner/clients/galleryList")
    suspend fun apiGetClientGallery(@Field("client_id") clientID: Long): Result<ImagesResponse>

    /**
     * The image id goes out as the field file and the client as client_id. The reply is parsed as
     * ImageResponse.
     */
    @FormUrlEncoded
    @POST("owner/clients/galleryAppend")
    suspend fun apiAddClientImage(@Field("file") imageID: Long, @Field("client_id") clientID: Long): Result<ImageResponse>

    /**
     * Removal sends the image under id, not file as in append, and parses SuccessResponse.
     */
    @FormUrlEncoded
    @POST("owner/clients/galleryRemove")
    suspend fun apiRemoveClientImage(@Field("id") imageID: Long, @Field("client_id") clientID: Long): Result<SuccessResponse>

    /**
     * MembersRequest entries become query parameters of the chat users request.
     */
    @GET("owner/chat/users")
    suspend fun apiLoadMembers(@QueryMap request: MembersRequest): Result<MembersResponse>

    /**
     * The salary flag is sent as an Int query value, so the caller converts any boolean.
     */
    @GET("owner/permissions/roles/")
    suspend fun getRolesApiCall(@Query("salary") isSalary: Int): Result<RoleResponse>

    @GET("owner/permissions/get/{id}/")
    suspend fun getPermissionApiCall(@Path("id") id: Int): Result<PermissionResponse>

    @GET("owner/permissions/list/")
    suspend fun getPermissionsApiCall(@QueryMap params: PermissionsRequest): Result<PermissionsResponse>

    /**
     * Deleting a permission is a GET with the id in the path, and the outcome is parsed as
     * ErrorResponse.
     */
    @GET("owner/permissions/remove/{id}/")
    suspend fun deletePermissionApiCall(@Path("id") id: Int): Result<ErrorResponse>
    //endregion

    //region FILTERS
    @GET("owner/dynamic_filter/get")
    suspend fun getFilterItems(@QueryMap params: FilterItemsRequest): Result<FilterItemsResponse>

    /**
     * FilterRequest entries become query parameters, which the server uses to return the filter
     * list.
     */
    @GET("owner/dynamic_filter/category")
    suspend fun getFiltersByPlace(@QueryMap params: FilterRequest): Result<FiltersListResponse>
    //endregion

    //region FINANCE
    @FormUrlEncoded
    @POST("owner/biz_cashflow/stats/")
    suspend fun apiGetFinance(@FieldMap body: FinanceRequest): Result<FinanceResponse>

    /**
     * The document id is sent as document_id here, while apiRemoveOperation sends it as id.
     */
    @FormUrlEncoded
    @POST("owner/biz_cashflow/view/")
    suspend fun apiGetOperation(@Field("document_id") doc: Int): Result<OperationResponse>

    /**
     * The parameter named doc is sent under the form name id.
     */
    @FormUrlEncoded
    @POST("owner/biz_cashflow/remove/")
    suspend fun apiRemoveOperation(@Field("id") doc: Int): Result<ErrorResponse>

    /**
     * The list request is a form POST, so OperationsRequest filters travel in the body.
     */
    @FormUrlEncoded
    @POST("owner/biz_cashflow/list/")
    suspend fun apiGetOperations(@FieldMap body: OperationsRequest): Result<OperationsResponse>

    /**
     * Three methods post to owner/biz_cashflow/save/. This one and apiSaveRefundOperation send
     * SaveOperationRequest, and apiSaveRefundPaymentOperation sends SaveRefundPaymentRequest. They
     * differ only in the map sent and the reply type parsed.
     */
    @FormUrlEncoded
    @POST("owner/biz_cashflow/save/")
    suspend fun apiSaveOperation(@FieldMap body: SaveOperationRequest): Result<ErrorResponse>

    @FormUrlEncoded
    @POST("owner/biz_cashflow/save/")
    suspend fun apiSaveRefundPaymentOperation(@FieldMap body: SaveRefundPaymentRequest): Result<ErrorResponse>

    /**
     * This path has no trailing slash, and the MoveRequest entries become form fields.
     */
    @FormUrlEncoded
    @POST("owner/biz_cashflow/move_save")
    suspend fun apiMove(@FieldMap body: MoveRequest): Result<ErrorResponse>

    @FormUrlEncoded
    @POST("owner/biz_cashflow/residue/")
    suspend fun apiEditResidue(@FieldMap body: ResidueRequest): Result<ErrorResponse>

    @GET("owner/biz_cashflow/static/")
    suspend fun apiLoadFinanceData(): Result<FinanceDataResponse>

    /**
     * The article id fills the path, and SaveArticleRequest entries form the body.
     */
    @FormUrlEncoded
    @POST("owner/biz_cashflow/article/{id}/")
    suspend fun apiSaveArticle(@Path("id") id: Long, @FieldMap request: SaveArticleRequest): Result<SaveArticleResponse>

    /**
     * It uses the same path and request type as apiSaveOperation but parses the reply as
     * RefundDocumentResponse, so the caller receives the document data instead of ErrorResponse.
     */
    @FormUrlEncoded
    @POST("owner/biz_cashflow/save/")
    suspend fun apiSaveRefundOperation(@FieldMap body: SaveOperationRequest): Result<RefundDocumentResponse>

    @FormUrlEncoded
    @POST("owner/biz_cashflow/article_remove/")
    suspend fun apiDeleteArticle(@Field("id") articleId: Long): Result<DeleteArticleResponse>

    @FormUrlEncoded
    @POST("owner/biz_cashflow/articles/")
    suspend fun apiGetArticles(@Field("type") type: String?, @Field("owner") ownerId: String?): Result<ArticlesResponse>

    @GET("owner/biz_cashbox/list/")
    suspend fun apiLoadCashBoxes(@Query("status_id") status: Int? = 0): Result<CashboxListResponse>

    /**
     * Cash boxes and accounts share owner/biz_cashbox/save. They send different request maps and
     * parse CashboxResponse or AccountResponse respectively.
     */
    @FormUrlEncoded
    @POST("owner/biz_cashbox/save")
    suspend fun apiSaveCashBox(@FieldMap request: EditCashboxRequest): Result<CashboxResponse>

    @FormUrlEncoded
    @POST("owner/biz_cashbox/save")
    suspend fun apiSaveAccount(@FieldMap request: EditAccountRequest): Result<AccountResponse>
    //endregion

    //region SALES
    @FormUrlEncoded
    @POST("owner/sales/list")
    suspend fun getSalesList(@FieldMap body: SalesListRequest): Result<SalesListResponse>

    /**
     * The report type rides in the URL query, while the ReportsRequest entries go in the form
     * body.
     */
    @FormUrlEncoded
    @POST("owner/sales/report/")
    suspend fun getReports(@Query("type") type: String, @FieldMap body: ReportsRequest): Result<SalesReportsResponse>

    /**
     * Saving a sale and saving a sale for refund post to the same owner/sales/save/ path with
     * different maps and reply types.
     */
    @FormUrlEncoded
    @POST("owner/sales/save/")
    suspend fun apiSaveSale(@FieldMap request: SaleSaveRequest): Result<SaleSaveResponse>

    @FormUrlEncoded
    @POST("owner/sales/save/")
    suspend fun apiSaveSaleForRefund(@FieldMap request: SaleRefundRequest): Result<SaleRefundResponse>

    /**
     * The sale id is a String here, while other sale and payment calls take it as a Long.
     */
    @FormUrlEncoded
    @POST("owner/sales/remove/")
    suspend fun apiRemoveSale(@Field("id") saleId: String): Result<DeleteSaleResponse>
    //endregion

    //region CERTIFICATES
    @GET("owner/certificates/templates_filter/")
    suspend fun filterTemplates(): Result<FilterTemplatesResponse>

    /**
     * The template filters are a free string map sent as form fields.
     */
    @FormUrlEncoded
    @POST("owner/certificates/templates/")
    suspend fun getCertificateTemplates(@FieldMap fields: Map<String, String>): Result<CertificateTemplatesResponse>

    @FormUrlEncoded
    @POST("owner/certificates/sales/")
    suspend fun getSoldCertificates(@FieldMap body: SoldCertificatesRequest): Result<SoldCertificatesResponse>

    @FormUrlEncoded
    @POST("owner/certificates/spendings/")
    suspend fun getWriteOffCertificates(@FieldMap body: WrittenOffsRequest): Result<WriteOffCertificatesResponse>

    /**
     * The certificate number, pin and sale id are sent together as form fields of one POST.
     */
    @FormUrlEncoded
    @POST("owner/certificates/find/")
    suspend fun apiCertificateInfo(@Field("number") number: String,
                                   @Field("pin") pin: String,
                                   @Field("sale_id") saleID: Long): Result<CertificateInfoResponse>

    @FormUrlEncoded
    @POST("owner/certificates/template_save/")
    suspend fun apiSaveCertificateTemplate(@FieldMap params: CertificateTemplateSaveRequest): Result<SaveCertificateTemplateResponse>

    /**
     * The template id and stop flag are both sent as Int query values.
     */
    @GET("owner/certificates/sell_online/")
    suspend fun certificateChangeSellOnline(@Query("template") template: Int, @Query("stop") stop: Int): Result<CertificateOnlineSaleResponse>

    @GET("owner/certificates/change_template_status")
    suspend fun changeTemplateStatus(@Query("template") id: Int, @Query("status") status: Int): Result<ErrorResponse>

    /**
     * One certificate id is sent per call, under the query name certificate.
     */
    @GET("owner/certificates/block_certificate")
    suspend fun blockCertificates(@Query("certificate") id: Int): Result<ErrorResponse>

    /**
     * The certificate id is sent under the query name cert.
     */
    @GET("owner/certificates/sales_item/")
    suspend fun getSoldCertificate(@Query("cert") id: Int): Result<SoldCertificateResponse>

    /**
     * CertificateSaleRequest entries become form fields of the init_payment POST.
     */
    @FormUrlEncoded
    @POST("owner/certificates/init_payment")
    suspend fun certificatesInitPayment(@FieldMap params: CertificateSaleRequest): Result<InitPaymentResponse>

    /**
     * This posts to owner/sales_payments/save without a trailing slash, while apiSavePayment uses
     * the same path with one. The two strings are distinct URLs.
     */
    @FormUrlEncoded
    @POST("owner/sales_payments/save")
    suspend fun saveCertificateSale(@FieldMap body: CertificateSaleSaveRequest): Result<ErrorResponse>

    /**
     * only_uploaded is an Int flag sent as a query value.
     */
    @GET("owner/certificates/get_available_backgrounds")
    suspend fun getAvailableBackgrounds(@Query("only_uploaded") onlyUploaded: Int): Result<AvailableBackgroundsResponse>

    /**
     * The image id and image path are both sent as query strings of a GET.
     */
    @GET("owner/certificates/add_background")
    suspend fun addCertificateBackground(@Query("image_id") imageID: String, @Query("image_path") imageUrl: String): Result<AddBackgroundResponse>

    /**
     * ProlongCertificateRequest entries are sent as query parameters of a GET.
     */
    @GET("owner/certificates/prolong_certificate")
    suspend fun prolongCertificate(@QueryMap params: ProlongCertificateRequest): Result<CertificateProlongResponse>
    //endregion

    //region PAYMENT
    @FormUrlEncoded
    @POST("owner/sales_payments/list/")
    suspend fun apiGetSalePaymentList(@Field("sale_id") saleId: Long): Result<SalePaymentsListInfoResponse>

    /**
     * The sale id is sent under the form name id.
     */
    @FormUrlEncoded
    @POST("owner/sales/view/")
    suspend fun apiGetSalePreviewInfo(@Field("id") saleID: Long): Result<SalePreviewInfoResponse>

    /**
     * Unlike the deal calls, version has no default, so every caller must pass v.
     */
    @FormUrlEncoded
    @POST("owner/sales_payments/save/")
    suspend fun apiSavePayment(@FieldMap request: PaymentRequest, @Query("v") version: Int): Result<PaymentSaveResponse>

    /**
     * The payment id goes in the body as payment_id, and the version in the query as v.
     */
    @FormUrlEncoded
    @POST("owner/sales_payments/view/")
    suspend fun apiSalePaymentView(@Field("payment_id") paymentId: Long, @Query("v") version: Int): Result<SalePaymentViewResponse>

    /**
     * Each call makes one status request, so any repeated checking of a QR payment is up to the
     * caller.
     */
    @GET("owner/sales_payments/get_qr_status/")
    suspend fun getQRCodeStatus(@Query("id") paymentId: Long): Result<QRCodeStatusResponse>

    @GET("owner/sales_payments/get_qr_link/")
    suspend fun getQRCodePaymentLink(@Query("id") paymentId: Long): Result<QRCodeLinkResponse>

    /**
     * Kotlin tells this apiDeletePayment from the salary one by parameter type: a
     * DeletePaymentRequest here, an Int sheetID there. The two reach different paths.
     */
    @FormUrlEncoded
    @POST("owner/sales_payments/remove/")
    suspend fun apiDeletePayment(@FieldMap body: DeletePaymentRequest): Result<DeletePaymentResponse>
    //endregion

    //region BONUSES
    @POST("owner/bonuses/list/")
    suspend fun apiLoadBonusPrograms(@Query("limit") limit: Int, @Query("offset") offset: Int): Result<BonusProgramsResponse>

    /**
     * A bonus program is read by GET with its id in the path.
     */
    @GET("owner/bonuses/view/{id}")
    suspend fun apiLoadBonusProgram(@Path("id") id: Int): Result<BonusProgramResponse>

    /**
     * This POST has no body parameter, so Retrofit sends an empty body and the id travels only in
     * the path.
     */
    @POST("owner/bonuses/remove/{id}")
    suspend fun apiRemoveBonusProgram(@Path("id") id: Int): Result<ErrorResponse>

    /**
     * The program id fills the path, and SaveBonusProgramRequest entries form the body.
     */
    @FormUrlEncoded
    @POST("owner/bonuses/save/{id}")
    suspend fun apiSaveBonusProgram(@Path("id") id: Int, @FieldMap body: SaveBonusProgramRequest): Result<SaveBonusResponse>

    @GET("owner/bonuses/operations/")
    suspend fun apiLoadBonusOperations(@QueryMap body: BonusOperationsRequest): Result<BonusOperationResponse>

    @GET("owner/bonuses/operation_remove/{id}")
    suspend fun apiDeleteBonusOperation(@Path("id") id: Int): Result<SuccessResponse>

    /**
     * The multi and single save calls post the same SaveBonusRequest. The single form adds an id
     * in the path of operation_save.
     */
    @FormUrlEncoded
    @POST("owner/bonuses/operation_save_multy/")
    suspend fun apiBonusesMultiSave(@FieldMap body: SaveBonusRequest): Result<ErrorResponse>

    @FormUrlEncoded
    @POST("owner/bonuses/operation_save/{id}")
    suspend fun apiBonusesSingleSave(@Path("id") id: Int, @FieldMap body: SaveBonusRequest): Result<ErrorResponse>

    @FormUrlEncoded
    @POST("owner/clients/bonuses/")
    suspend fun apiGetClientBonuses(@Field("date") date: String?, @Field("client") clientId: Int, @Field("sale_id") saleID: Long): Result<ClientBonusesResponse>
    //endregion

    //region WORK_SCHEDULE
    @FormUrlEncoded
    @POST("owner/resources/save/")
    suspend fun apiSaveResource(@FieldMap body: ResourceSaveRequest): Result<AddEditResourceResponse>

    /**
     * A resource is removed by GET with its id in the path, and the reply is parsed as
     * SuccessResponse.
     */
    @GET("owner/resources/remove/{id}")
    suspend fun apiRemoveResource(@Path("id") id: Int): Result<SuccessResponse>

    /**
     * The resource list is a form POST, so ResourcesRequest filters travel in the body.
     */
    @FormUrlEncoded
    @POST("owner/resources/list/")
    suspend fun apiServiceResources(@FieldMap body: ResourcesRequest): Result<ServiceResourcesResponse>

    @FormUrlEncoded
    @POST("owner/resources/edit_services/")
    suspend fun apiEditResourceServices(@FieldMap body: EditResourceServicesRequest): Result<SuccessResponse>

    /**
     * SalaryDashboardRequest entries go into the URL despite the parameter name body.
     */
    @GET("owner/salary/dashboard")
    suspend fun apiLoadSalaryDashboard(@QueryMap body: SalaryDashboardRequest): Result<SalaryDashboardResponse>

    @GET("owner/salary/sheet")
    suspend fun apiGetAutoAccrual(@Query("id") id: Int): Result<AccrualResponse>

    /**
     * AccrualSchemeRequest entries are sent as query parameters of payroll_check.
     */
    @GET("owner/salary/payroll_check")
    suspend fun apiGetOperationScheme(@QueryMap body: AccrualSchemeRequest): Result<AccuralSchemeResponse>

    /**
     * This overloads the cash-flow apiSaveOperation by parameter list. Part of the payroll request
     * goes into the URL through a QueryMap, and the rest into the form body through a FieldMap.
     */
    @FormUrlEncoded
    @POST("owner/salary/payroll")
    suspend fun apiSaveOperation(@QueryMap qBody: SaveSalaryOperationQRequest, @FieldMap fBody: SaveSalaryOperationFRequest): Result<ErrorResponse>

    /**
     * The payroll sheet id is sent under the query name sheet.
     */
    @GET("owner/salary/delete_payroll")
    suspend fun apiDeleteOperation(@Query("sheet") id: Int): Result<ErrorResponse>

    @GET("owner/salary/salary_sheet_config")
    suspend fun apiGetAutoAccrualConfig(): Result<AutoAccuralConfigResponse>

    /**
     * is_active is an Int flag, and begin_date is passed through as the caller formats it. The
     * reply returns the stored config.
     */
    @FormUrlEncoded
    @POST("owner/salary/update_salary_sheet_config")
    suspend fun apiUpdateAutoAccuralConfig(@Field("is_active") isActive: Int, @Field("begin_date") beginDate: String): Result<AutoAccuralConfigResponse>

    /**
     * sort defaults to desc_date but comes before request. A caller keeping the default must pass
     * request by name, as in apiLoadOperations(20, 0, request = r). Paging and sort go in the
     * query, filters in the body.
     */
    @FormUrlEncoded
    @POST("owner/salary/payroll_transactions")
    suspend fun apiLoadOperations(@Query("limit") limit: Int, @Query("offset") offset: Int, @Query("sort") sort: String = "desc_date", @FieldMap request: SalaryOperationsRequest): Result<SalaryOperationsResponse>

    @FormUrlEncoded
    @POST("owner/salary/balance")
    suspend fun apiLoadSalaryBalance(@FieldMap params: SalaryBalanceRequest): Result<SalaryBalanceResponse>

    /**
     * Kotlin tells this overload from the sales apiSavePayment by its SavePaymentRequest type. It
     * posts to owner/salary_payment/save.
     */
    @FormUrlEncoded
    @POST("owner/salary_payment/save")
    suspend fun apiSavePayment(@FieldMap body: SavePaymentRequest): Result<PaymentSavingResultResponse>

    /**
     * The salary payment is looked up by its sheet id, sent as sheet_id.
     */
    @GET("owner/salary_payment/show")
    suspend fun apiGetPayment(@Query("sheet_id") sheetID: Int): Result<SalaryPaymentResponse>

    @GET("owner/salary_payment/remove")
    suspend fun apiDeletePayment(@Query("sheet_id") sheetID: Int): Result<ErrorResponse>
    //endregion

    //region SALARY_SCHEMES
    @FormUrlEncoded
    @POST("owner/salarySchemes/list/")
    suspend fun getSalarySchemesList(@Query("limit") limit: Int, @Query("offset") offset: Int, @FieldMap body: SalarySchemesRequest): Result<SalarySchemesListResponse>

    /**
     * Reading a scheme uses a GET on edit/ with the id in the query.
     */
    @GET("owner/salarySchemes/edit/")
    suspend fun getSalaryScheme(@Query("id") id: Long): Result<SalarySchemeResponse>

    @FormUrlEncoded
    @POST("owner/salarySchemes/create/")
    suspend fun apiSaveSalaryScheme(@FieldMap body: SalarySchemeCreateRequest): Result<ErrorResponse>

    /**
     * The write goes to owner/salarySchemes/edit without a trailing slash, while the reader uses
     * edit/ with one. Here the scheme id rides in the query.
     */
    @FormUrlEncoded
    @POST("owner/salarySchemes/edit")
    suspend fun apiEditSalaryScheme(@Query("id") schemeId: Long, @FieldMap body: SalarySchemeEditRequest): Result<ErrorResponse>

    /**
     * This POST has no body parameter, so Retrofit sends an empty body and the scheme id travels
     * only in the query.
     */
    @POST("owner/salarySchemes/remove/")
    suspend fun apiDeleteSalaryScheme(@Query("id") schemeId: Long): Result<ErrorResponse>

    @POST("owner/salarySchemes/getCompanyServices/")
    suspend fun getSalarySchemesCompanySalesExceptions(@Query("scheme") schemeId: Long): Result<CompanySalesExceptionsResponse>

    /**
     * It is also a bodiless POST, with both the scheme and master ids in the query.
     */
    @POST("owner/salarySchemes/getMasterServices/")
    suspend fun getSalarySchemesSelfSalesExceptions(@Query("scheme") schemeId: Long, @Query("master") masterId: Long): Result<SelfSalesExceptionsResponse>
    //endregion

    //region CHANGELOG
    @GET("app/changelog/")
    suspend fun getHistoryVersions(@QueryMap params: HistoryVersionsRequest): Result<HistoryVersionsResponse>
    //endregion

    //region REFERRAL
    @POST("owner/referral_offer/create")
    suspend fun apiBeginReferralProgram(@Query("new") new: Int = 1): Result<ReferralOfferResponse>

    /**
     * The referral offer list is read by a plain GET with no parameters.
     */
    @GET("owner/referral_offer/list")
    suspend fun apiGetReferralOfferList(): Result<ReferralOffersResponse>

    /**
     * The offer id is a String sent in the query, and the ReferralUpdateRequest entries form the
     * body.
     */
    @FormUrlEncoded
    @POST("owner/referral_offer/update")
    suspend fun apiSaveReferral(@Query("id") id: String, @FieldMap body: ReferralUpdateRequest): Result<ReferralOfferResponse>

    /**
     * The status goes out under the camel-case field statusId, and the reply body is mapped to
     * Unit inside Result.
     */
    @FormUrlEncoded
    @POST("owner/referral_offer/change_status")
    suspend fun apiChangeReferralStatus(@Query("id") id: String, @Field("statusId") status: Int): Result<Unit>

    @GET("owner/referral_offer/get_analytics")
    suspend fun apiLoadReferralAnalytics(@QueryMap params: AnalyticsRequest): Result<AnalyticsResponse>

    /**
     * version has no default, so each caller passes v explicitly.
     */
    @FormUrlEncoded
    @POST("owner/referral_offer/check_promocode")
    suspend fun apiCheckPromocode(@FieldMap body: CheckPromocodeRequest, @Query("v") version: Int): Result<CheckPromocodeResponse>
    //endregion

    //region MANUAL NOTIFICATIONS
    @GET("owner/sms/manual_ready_to_send_messages")
    suspend fun apiLoadManualQueue(@Query("id") id: Int): Result<ManualNotificationsResponse>

    /**
     * This overload shares its path with the single-id form above. Kotlin picks it for a
     * ManualRequest, whose entries all become query parameters.
     */
    @GET("owner/sms/manual_ready_to_send_messages")
    suspend fun apiLoadManualQueue(@QueryMap params: ManualRequest): Result<ManualNotificationsResponse>

    /**
     * The message and channel ids are sent as the form fields message_id and channel_id.
     */
    @FormUrlEncoded
    @POST("owner/sms/manual_send_confirmed")
    suspend fun apiConfirmManualNotification(@Field("message_id") id: Int, @Field("channel_id") channelId: Int): Result<ErrorResponse>

    /**
     * The path is manual_dont_show, distinct from manual_dont_show_hints used by apiCancelHint.
     */
    @FormUrlEncoded
    @POST("owner/sms/manual_dont_show")
    suspend fun apiMultiCancelNotifications(@FieldMap params: MultiCancelRequest): Result<ErrorResponse>

    /**
     * MultiDelayRequest entries become form fields of the manual_delay POST.
     */
    @FormUrlEncoded
    @POST("owner/sms/manual_delay")
    suspend fun apiDelayCancelNotifications(@FieldMap params: MultiDelayRequest): Result<ErrorResponse>
    //endregion

    //region CONSENTS
    @FormUrlEncoded
    @POST("owner/clients/agreements_save")
    suspend fun saveConsents(@FieldMap params: ConsentsRequest): Result<ConsentsResponse>

    /**
     * The read returns the same ConsentsResponse type as saveConsents, so one parser serves both
     * calls.
     */
    @GET("owner/clients/agreements")
    suspend fun getConsents(@Query("client_id") clientId: Int): Result<ConsentsResponse>
    //endregion

}
