/*
 * Implements Repository by forwarding nearly every call to one of four network services (auth,
 * legacy, main, chat), to the injected Preferences store, or to DatabaseManager, and hands back
 * their Single, Observable, Completable or Result unchanged. A small group of methods do more:
 * they pair two requests into one object, either through Single.zip or through two suspend calls
 * in a row. Others also write fetched data into local state: country codes, the projects table,
 * workers through updateWorkers and GlobalScope, and badge counters in BadgesHolder. Three methods
 * fire a Completable on the io scheduler and discard its outcome. Instances come only from the
 * companion, which reads the services from RetrofitManager at call time, so RetrofitManager must
 * already hold all four services before the first getInstance call. For every returned Single and
 * Observable the caller picks the thread, since only those three fire-and-forget methods choose a
 * scheduler.
 */
package ru.garnetix.beauty.business.common.data

import android.database.Cursor
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import kotlin.Result
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Path
import ru.garnetix.beauty.business.common.data.database.DatabaseManager
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.RetrofitManager
import ru.garnetix.beauty.business.common.data.preferences.Preferences
import ru.garnetix.beauty.business.common.data.preferences.PreferencesImpl
import ru.garnetix.beauty.business.common.data.remote.entity.DNSConfig
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.ServiceDTO
import ru.garnetix.beauty.business.common.entity.User
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.banner.Banner
import ru.garnetix.beauty.business.common.entity.client.GetProjectLinksResponse
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.common.entity.legacy_retention.DatePeriodForRetention
import ru.garnetix.beauty.business.common.entity.retrofit.BookingSettingResponse
import ru.garnetix.beauty.business.common.entity.retrofit.CashboxListResponse
import ru.garnetix.beauty.business.common.entity.retrofit.ServicesDTO
import ru.garnetix.beauty.business.common.entity.retrofit.SmsListTypeResponse
import ru.garnetix.beauty.business.common.entity.retrofit.request.AccuralSchemeRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.AddContactsRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.AddEditClientRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.AddServicesToWorkerRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.BonusOperationsRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.BookingSettingRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.CancelReservationRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.CertificateSaleRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.CertificateSaleSaveRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.CertificateTemplateSaveRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.CheckContactsRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.CheckKeyRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.CheckPhoneRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.CreateProjectRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.DashboardRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.DatesRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.DayModeRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.DealPaymentRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.DeletePaymentRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.DialogCreateRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.DialogRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.DialogsRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.EditAccountRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.EditBalanceRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.EditCardRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.EditCashboxRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.EditCounterpartierRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.EditPurseRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.EditResourceServicesRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.FeedbackRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.FinanceRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.HistoryVersionsRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.LoginRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.MailingListRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.MailingPriceAndRecipientsCountRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.MailingReceiversRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.MailingSaveRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.ManualRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.MembersRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.MessagesRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.MoveRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.MultiCancelRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.MultiDatesRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.MultiDelayRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.MultiEditReservationRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.MultiEntryRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.MultiReservationRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.NewEntriesRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.NotificationHistoryRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.NotificationsSaveRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.OperationsRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.PaymentRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.PermissionsRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.PrepaymentRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.PreviousEntriesRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.ProfileSaveRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.ProlongCertificateRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.QuestionRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.ReadMessagesRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.RecordConfigDesignRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.RecordInfoRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.RecordsRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.RecoveryRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.RegistrationRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.ReservationRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.ResidueRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.ResourceSaveRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.ResourcesRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.RestoringRemoteClient
import ru.garnetix.beauty.business.common.entity.retrofit.request.RetentionRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.ReviewsRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.SalaryOperationsRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.SaleRefundRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.SaleSaveRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.SaveBonusProgramRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.SaveBonusRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.SaveDealRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.SaveFixedTimeRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.SaveOperationRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.SaveRefundPaymentRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.SaveScheduleRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.SaveUserRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.ScheduleRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.ScheduleWorkerRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.SearchCityRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.SendMessageRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.ServiceTimeRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.SoldCertificatesRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.UpdateAppointmentRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.UpdateDialogRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.WorkerDayModeRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.WorkerIntensityRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.WorkerNotificationsSaveRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.WorkerRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.WorkerSaveRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.WorkerWeekRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.WorkersIntensityRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.WrittenOffsRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.cashflow_articles.SaveArticleRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.filter.FilterItemsRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.filter.FilterRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.salary.SalaryBalanceRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.salary.SalaryDashboardRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.salary.SavePaymentRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.salary.SaveSalaryOperationFRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.salary.SaveSalaryOperationQRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.salary_schemes.SalarySchemeCreateRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.salary_schemes.SalarySchemeEditRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.salary_schemes.SalarySchemesRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.sales.ReportsRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.sales.SalesListRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.windows.WindowsRequest
import ru.garnetix.beauty.business.common.entity.retrofit.response.AccountResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.AccountTypeResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.AddCityResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.AddEditResourceResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.AddImageResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.AddSourceResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.AgentInfoResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.BadgesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.BankCardResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.BonusOperationResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.BonusProgramResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.BonusProgramsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.BookingPropertiesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.BrandPriceResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.CashboxResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.CashboxesAndArticlesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.CashboxesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.CategoryResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.CertificateProlongResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.CheckKeyResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.CheckPhoneResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.CheckRegistrationResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.CitiesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ClientBonusesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ClientInfoResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ClientsArrayResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ClientsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ClientsSourcesListResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ClientsStatisticsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.CounterpartierResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.CounterpartiesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.CurrencyResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.CustomPeriodResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.DatesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.DayModeResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.DealResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.DealsPacketsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.DealsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.DeleteAppointmentResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.DeleteImageResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.DeleteRecordWithRefundResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.DialogCreateResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.DialogNotifyResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.DialogsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.EntriesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.EntryFilesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.EntryResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ErrorResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.FavoriteResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.FeedbackUpdateResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.FileResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.FinanceDataResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.FinanceResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.FixedTimeSettingsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.GetCashFlowResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.GraphReviewsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.GroupResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.GroupsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.HistoryVersionsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ImageResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ImagesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.KeyResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.LangResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.LoginTypesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.LostClientsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MailingChannelResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MailingInfoResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MailingPriceResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MailingReceiversResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MailingSaveResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MailingStatusesAndTypesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MailingStatusesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MailingTypeInfoAndPriceResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MailingTypeInfoResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ManualNotificationsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MassMailingListResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MembersResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MessageResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MessagesBadgeResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MessagesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MobileCodeResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MutliAppointmentResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.NotificationChannelsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.NotificationDashboardResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.NotificationDashboardResponse2
import ru.garnetix.beauty.business.common.entity.retrofit.response.NotificationHistoryResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.NotificationTypeResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.NotificationsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.OnlineBookingResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.OnlineStatusResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.OperationsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.PermissionResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.PermissionsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.PremiumResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.PrivateCategoryResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ProfileCategoriesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ProfileResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ProjectDetailsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ProjectResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ProjectStaticDataResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ProjectsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.PurseResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ReadersResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.RecordConfigDesign
import ru.garnetix.beauty.business.common.entity.retrofit.response.RegionInfoResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.RepeatVisitDetailResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ReservationResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.RetentionResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ReviewsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.RoleResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.SalePrepaymentResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.SalePreviewInfoResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.SaveBonusResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.SaveScheduleResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.SearchCitiesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ServiceInfoResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ServiceResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ServiceTimeResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ServicesListAutoCompleteResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ServicesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.SmsEventTemplateResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.SocialResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.StringResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.SuccessResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.TgSessionResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.TgUserResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.TimesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.TokenResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.UserResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.WorkerCategoriesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.WorkerIntensityResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.WorkerNotificationsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.WorkerResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.WorkerScheduleResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.WorkerWeekResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.WorkersResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.cashflow_articles.ArticlesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.cashflow_articles.DeleteArticleResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.cashflow_articles.SaveArticleResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.certificate.AddBackgroundResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.certificate.AvailableBackgroundsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.certificate.CertificateOnlineSaleResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.certificate.CertificateTemplatesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.certificate.FilterTemplatesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.certificate.InitPaymentResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.certificate.SaveCertificateTemplateResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.certificate.SoldCertificateResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.certificate.SoldCertificatesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.certificate.WriteOffCertificatesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.dashboard.LoadingResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.dashboard.SalesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.filter.FilterItemsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.filter.FiltersListResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.qr.QRCodeLinkResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.qr.QRCodeStatusResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.salary.AccrualResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.salary.AccuralSchemeResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.salary.SalaryBalanceResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.salary.SalaryDashboardResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.salary.SalaryPaymentResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.salary_schemes.AutoAccuralConfigResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.salary_schemes.CompanySalesExceptionsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.salary_schemes.SalarySchemeResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.salary_schemes.SalarySchemesListResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.salary_schemes.SelfSalesExceptionsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.sales.SalesAnalyticsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.sales.SalesListResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.sales.SalesReportsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.windows.WindowsDateResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.windows.WindowsEmployeeResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.windows.WindowsServiceResponse
import ru.garnetix.beauty.business.common.utils.BadgesHolder
import ru.garnetix.beauty.business.common.utils.GlobalScope

/**
 * The constructor is private, so the companion factory is the only way to build one. Each
 * dependency is kept as a private field here and is also passed on to the Repository base class,
 * so both layers work against the same service, preferences and database objects.
 */
class RepositoryImpl private constructor(
        private val authService: AuthService,
        private val legacyService: LegacyService,
        private val mainService: MainService,
        private val chatService: ChatService,
        private val preferences: Preferences,
        private val database: DatabaseManager
) : Repository(authService, legacyService, mainService, chatService, preferences, database) {

    /**
     * The companion caches nothing. Both entry points build a new RepositoryImpl on every call,
     * and those objects share only whatever RetrofitManager, PreferencesImpl and DatabaseManager
     * return at that moment.
     */
    companion object {
        // Kotlin callers read RepositoryImpl.instance; like getInstance() it hands out one over the
        // services RetrofitManager holds now.
        val instance: RepositoryImpl
            /**
             * Every read of the property runs getInstance again, so two reads give two distinct
             * objects. The JvmName annotation fixes the JVM name of the generated getter, which is
             * the name Java code sees.
             */
            @JvmName("instance") get() = getInstance()

        /**
         * Each service getter result is asserted non-null with !!. If RetrofitManager has not
         * produced one of the four services, this throws NullPointerException before any object
         * exists. Preferences and database come from their own getInstance calls, and JvmStatic
         * lets Java call getInstance without going through Companion.
         */
        @JvmStatic fun getInstance(): RepositoryImpl = RepositoryImpl(
                RetrofitManager.getAuthService()!!,
                RetrofitManager.getLegacyService()!!,
                RetrofitManager.getBeautyService()!!,
                RetrofitManager.getChatService()!!,
                PreferencesImpl.getInstance(),
                DatabaseManager.getInstance()
        )
    }

    /**
     * Forwards all four strings in the same order to mainService. The Single is returned
     * unsubscribed and without a scheduler, which is the pattern for every Single-returning
     * pass-through below.
     */
    override fun getLoginTypes(country: String, source: String, version: String, app: String): Single<LoginTypesResponse> {
        return mainService.getLoginTypes(country, source, version, app)
    }

    /**
     * The permission group (list, single, add, delete, update) all goes to mainService. The list
     * form takes a typed PermissionsRequest, while add and update take raw string maps that the
     * caller fills.
     */
    override fun getPermissionsApiCall(request: PermissionsRequest): Single<PermissionsResponse> {
        return mainService.getPermissionsApiCall(request)
    }

    override fun getPermissionApiCall(id: Int): Single<PermissionResponse> {
        return mainService.getPermissionApiCall(id)
    }

    /**
     * The salary value is forwarded as an Int straight through; this class neither interprets nor
     * checks it.
     */
    override fun getRolesApiCall(salary: Int): Single<RoleResponse> {
        return mainService.getRolesApiCall(salary)
    }

    /**
     * Takes the query as a ready-made string map. getService builds such a map from a
     * WorkerRequest to fetch the workers tied to one service.
     */
    override fun getWorkersApiCall(params: Map<String, String>): Single<WorkersResponse> {
        return mainService.getWorkersApiCall(params)
    }

    /**
     * The settings Int travels unchanged next to the worker id.
     */
    override fun getWorkerApiCall(id: Int, settings: Int): Single<WorkerResponse> {
        return mainService.getWorkerApiCall(id, settings)
    }

    /**
     * Suspend call that returns mainService's kotlin Result as is. The file id is a Long while the
     * worker id is an Int, the same order used by apiAddWorkerImage below.
     */
    override suspend fun apiRemoveWorkerImage(file: Long, worker: Int): Result<DeleteImageResponse> {
        return mainService.apiRemoveWorkerImage(file, worker)
    }

    /**
     * Mirrors apiRemoveWorkerImage: same argument order (file id, then worker id) and the same
     * Result wrapping, with a different response type.
     */
    override suspend fun apiAddWorkerImage(file: Long, worker: Int): Result<AddImageResponse> {
        return mainService.apiAddWorkerImage(file, worker)
    }

    override fun apiAddPermission(request: Map<String, String>): Single<PermissionResponse> {
        return mainService.apiAddPermission(request)
    }

    /**
     * Deletion reports through an ErrorResponse body rather than a permission object, unlike the
     * add and update calls around it.
     */
    override fun deletePermissionApiCall(id: Int): Single<ErrorResponse> {
        return mainService.deletePermissionApiCall(id)
    }

    /**
     * Update needs the permission id in addition to the same kind of string map that
     * apiAddPermission sends.
     */
    override fun apiUpdatePermission(id: Int, request: Map<String, String>): Single<PermissionResponse> {
        return mainService.apiUpdatePermission(id, request)
    }

    /**
     * Awaits mainService, then re-wraps its Result with runCatching around getOrThrow. A success
     * yields the same value; a failure is rethrown and caught back into a failure carrying the
     * same exception. Callers therefore see the service outcome unchanged, plus the caching side
     * effect below.
     */
    override suspend fun mobileCodeApiCall(used: Int, version: Int): Result<MobileCodeResponse> {
        val response = mainService.mobileCodeApiCall(used, 3)
        val result = runCatching { response.getOrThrow() }
        // Cache the received country codes on success
        if (result.getOrNull() != null) {
            // The codes are written through the singleton of the common.preferences Preferences
            // class, a different store from the preferences field injected here. If the response
            // has no data or no mobileCodes, null is what reaches setCountries.
            ru.garnetix.beauty.business.common.preferences.Preferences.getInstance()
                    .setCountries(result.getOrNull()?.data?.mobileCodes)
        }

        // Returned only after the caching step, so when a caller observes success the country list
        // is already stored.
        return result
    }

    /**
     * The presentation, schedule hint and notification hint flags are plain pass-throughs.
     * Expression bodies return exactly what the preferences setter returns.
     */
    override fun setPresentationShown(state: Boolean) = preferences.setPresentationShown(state)

    override fun isPresentationShown(): Boolean = preferences.isPresentationShown()

    /**
     * DNS and, below, region are stored exactly as given; this class does no format check on
     * either string.
     */
    override fun setDns(dns: String) {
        preferences.setDns(dns)
    }

    override fun getDns(): String = preferences.getDns()

    /**
     * setFile takes a String while getFile returns a DNSConfig, so any parsing between the two
     * happens inside the preferences implementation.
     */
    override fun setFile(file: String) {
        preferences.setFile(file)
    }

    override fun getFile(): DNSConfig = preferences.getFile()

    override fun setScheduleHintShown(state: Boolean) = preferences.setScheduleHintShown(state)

    override fun isScheduleHintShown(): Boolean = preferences.isScheduleHintShown()

    override fun setNotificationHintShown(state: Boolean) = preferences.setNotificationHintShown(state)

    override fun isNotificationHintShown(): Boolean = preferences.isNotificationHintShown()

    override fun setRegion(region: String) {
        preferences.setRegion(region)
    }

    override fun getRegion(): String = preferences.getRegion()

    override fun setManualSendingEnabled(state: Boolean) = preferences.setManualSendingEnabled(state)

    override fun isManualSendingEnabled(): Boolean = preferences.isManualSendingEnabled()

    /**
     * The active sales tab is kept as a string key; reading and writing it does no validation
     * against a list of known tabs.
     */
    override fun getSalesActiveTab(): String = preferences.getSalesActiveTab()

    override fun setSalesActiveTab(tab: String) {
        preferences.setSalesActiveTab(tab)
    }

    /**
     * The SMS notification type list is stored whole. getSmsSettings returns a nullable list, so
     * readers must handle null.
     */
    override fun setSmsSettings(sms: List<SmsListTypeResponse.NotificationType>) {
        preferences.setSmsSettings(sms)
    }

    override fun getSmsSettings(): List<SmsListTypeResponse.NotificationType>? = preferences.getSmsSettings()

    /**
     * Banners and their timer are stored separately. The timer is a millisecond Long held by
     * preferences, and no expiry comparison is made in this class.
     */
    override fun setMenuBanners(banners: List<Banner>) {
        preferences.setMenuBanners(banners)
    }

    override fun getMenuBanners(): List<Banner>? = preferences.getMenuBanners()

    override fun setMenuBannersTimer(timeMillis: Long) {
        preferences.setMenuBannersTimer(timeMillis)
    }

    override fun getMenuBannersTimer(): Long = preferences.getMenuBannersTimer()

    /**
     * The clients timer and the saved client count follow the same pattern: raw values go through
     * to preferences, and no clock is read here.
     */
    override fun getClientsTimer(): Long = preferences.getClientsTimer()

    override fun setClientsTimer(timeMillis: Long) {
        preferences.setClientsTimer(timeMillis)
    }

    override fun getSavedClients(): Int = preferences.getSavedClients()

    override fun setSavedClients(clients: Int) {
        preferences.setSavedClients(clients)
    }

    /**
     * The online status timer and the status object are stored independently, so a caller updating
     * one does not touch the other.
     */
    override fun getOnlineStatusTimer(): Long = preferences.getOnlineStatusTimer()

    override fun setOnlineStatusTimer(timeMillis: Long) {
        preferences.setOnlineStatusTimer(timeMillis)
    }

    override fun setOnlineStatus(onlineStatus: OnlineStatusResponse.Status) {
        preferences.setOnlineStatus(onlineStatus)
    }

    override fun getSavedOnlineStatus(): OnlineStatusResponse.Status = preferences.getSavedOnlineStatus()

    /**
     * The status banner value is stored per company id, so each company keeps its own Long. Note
     * that the setter takes the value first and the company id second.
     */
    override fun getStatusBannerSchedule(companyId: Int): Long = preferences.getStatusBannerSchedule(companyId)

    override fun setStatusBannerSchedule(status: Long, companyId: Int) = preferences.setStatusBannerSchedule(status, companyId)

    /**
     * The update dialog flag, the need-update flag and the last closed banner version are three
     * separate preference entries with independent setters and getters.
     */
    override fun setUpdateDialogShow(state: Boolean) = preferences.setUpdateDialogShow(state)

    override fun setNeedUpdateVersion(state: Boolean) = preferences.setNeedUpdateVersion(state)

    override fun isUpdateDialogShown(): Boolean = preferences.isUpdateDialogShown()

    /**
     * The closed banner version is an Int, written as is by setLastVersionOfClosedBanner below.
     */
    override fun getLastVersionOfClosedBanner(): Int = preferences.getLastVersionOfClosedBanner()

    override fun setLastVersionOfClosedBanner(state: Int) = preferences.setLastVersionOfClosedBanner(state)

    override fun isNeedUpdateVersion(): Boolean = preferences.isNeedUpdateVersion()

    /**
     * The start day of week has a getter and setter. getStartDay is a separate getter with no
     * matching setter in this class.
     */
    override fun getStartDayOfWeek(): Int = preferences.getStartDayOfWeek()

    override fun setStartDayOfWeek(dayNumber: Int) = preferences.setStartDayOfWeek(dayNumber)

    override fun getStartDay(): Int = preferences.getStartDay()

    override fun getFileServer(): String = preferences.getFileServer()

    /**
     * savePeriod takes a visit period and a return period as two arguments, while getSavedPeriod
     * returns two DatePeriodForRetention values as a Pair. How the two map onto each other is
     * decided inside preferences.
     */
    override fun getSavedPeriod(): Pair<DatePeriodForRetention, DatePeriodForRetention> = preferences.getSavedPeriod()

    override fun savePeriod(visitPeriod: DatePeriodForRetention, returnPeriod: DatePeriodForRetention) {
        preferences.savePeriod(visitPeriod, returnPeriod)
    }

    /**
     * Background and foreground notifications are exposed in two forms. These return the
     * Completable for callers who want to observe it, while doAppInBackground and
     * doAppInForeground run it themselves.
     */
    override fun doApplicationInBackground(): Completable = mainService.doApplicationInBackground()

    override fun doApplicationInForeground(): Completable = mainService.doApplicationInForeground()

    /**
     * The device token call goes to authService with a caller-supplied url and string map;
     * doSendDeviceToken wraps it.
     */
    override fun doSendDeviceTokenApiCall(url: String, request: Map<String, String>): Completable = authService.doSendDeviceTokenApiCall(url, request)

    /**
     * Fire-and-forget: the call runs on the io scheduler with empty success and error lambdas, and
     * the Disposable is discarded, so the outcome cannot be observed or cancelled. The error
     * lambda keeps RxJava from treating a failure as unhandled and reporting it through
     * RxJavaPlugins.
     */
    override fun doSendDeviceToken(url: String, request: Map<String, String>) {
        doSendDeviceTokenApiCall(url, request)
                .subscribeOn(Schedulers.io())
                .subscribe({ }) { }
    }

    /**
     * Same pattern as doSendDeviceToken for the background notification: io scheduler, empty
     * handlers, Disposable dropped.
     */
    override fun doAppInBackground() {
        doApplicationInBackground()
                .subscribeOn(Schedulers.io())
                .subscribe({ }) { }
    }

    /**
     * Same pattern again for the foreground notification, so these calls never block or throw on
     * the caller's thread.
     */
    override fun doAppInForeground() {
        doApplicationInForeground()
                .subscribeOn(Schedulers.io())
                .subscribe({ }) { }
    }

    /**
     * The short overload sends only the social name, token and device.
     */
    override fun addSocialTokenApiCall(socialName: String, token: String, device: String): Single<UserResponse> {
        return authService.addSocialTokenApiCall(socialName, token, device)
    }

    /**
     * The long overload also forwards uuid, app and platform. Both overloads hit authService and
     * yield a UserResponse.
     */
    override fun addSocialTokenApiCall(socialName: String, token: String, device: String, uuid: String, app: String, platform: String): Single<UserResponse> {
        return authService.addSocialTokenApiCall(socialName, token, device, uuid, app, platform)
    }

    /**
     * Suspend call returning authService's Result for the Telegram session link unchanged.
     */
    override suspend fun apiGetTgLink(): Result<TgSessionResponse> {
        return authService.apiGetTgLink()
    }

    /**
     * Login by a full url given by the caller; the Result from authService is returned directly.
     */
    override suspend fun apiLoginAlpha(url: String): Result<UserResponse> = authService.apiLoginAlpha(url)

    /**
     * phoneNumber and code are nullable and are passed on as null when absent, while key is always
     * required.
     */
    override fun apiUserActivation(phoneNumber: String?, key: String, code: String?): Single<UserResponse> {
        return authService.apiUserActivation(phoneNumber, key, code)
    }

    /**
     * The token to invalidate is passed explicitly. The response type is Any, so callers can rely
     * only on success or error, not on a body shape.
     */
    override fun apiLogout(token: String): Single<Any> {
        return authService.apiLogout(token)
    }

    /**
     * Checks a phone number string with authService before registration; the parsing of the answer
     * lives in CheckRegistrationResponse.
     */
    override fun apiCheckRegistration(number: String): Single<CheckRegistrationResponse> {
        return authService.apiCheckRegistration(number)
    }

    /**
     * apiCheckPhone takes a typed request, while apiCheckRegistration above takes the bare number.
     */
    override fun apiCheckPhone(request: CheckPhoneRequest): Single<CheckPhoneResponse> {
        return authService.apiCheckPhone(request)
    }

    /**
     * Registration, login, recovery and user save all return UserResponse from authService, so
     * callers can treat their results in the same way.
     */
    override fun apiRegistration(request: RegistrationRequest): Single<UserResponse> {
        return authService.apiRegistration(request)
    }

    override fun apiLogin(request: LoginRequest): Single<UserResponse> {
        return authService.apiLogin(request)
    }

    override fun apiRecovery(request: RecoveryRequest): Single<UserResponse> {
        return authService.apiRecovery(request)
    }

    override fun apiUserSave(request: SaveUserRequest): Single<UserResponse> {
        return authService.apiUserSave(request)
    }

    /**
     * phone and type are two plain strings, passed in this order.
     */
    override fun apiCheckMobileId(phone: String, type: String): Single<KeyResponse> {
        return authService.apiCheckMobileId(phone, type)
    }

    /**
     * Key verification takes a CheckKeyRequest and returns a CheckKeyResponse, separate from the
     * KeyResponse of apiCheckMobileId.
     */
    override fun apiCheckKey(request: CheckKeyRequest): Single<CheckKeyResponse> {
        return authService.apiCheckKey(request)
    }

    /**
     * Deactivation sends no arguments and reports through ErrorResponse.
     */
    override fun apiDeactivation(): Single<ErrorResponse> {
        return authService.apiDeactivation()
    }

    /**
     * The four one-line suspend auth calls (token check, token exchange with an id, and the two
     * Telegram lookups by string id) return authService's Result unchanged.
     */
    override suspend fun apiCheckToken(token: String): Result<UserResponse> = authService.apiCheckToken(token)
    override suspend fun apiExchangeToken(token: String, id: Int): Result<TokenResponse> = authService.apiExchangeToken(token, id)
    override suspend fun apiCheckTelegram(id: String): Result<TgUserResponse> = authService.apiCheckTelegram(id)
    override suspend fun apiAuthTelegram(id: String): Result<UserResponse> = authService.apiAuthTelegram(id)

    /**
     * Suspend services fetch; getServices awaits this one first.
     */
    override suspend fun getServicesApiCall(params: MutableMap<String, String>): Result<ServicesResponse> = mainService.getServicesApiCall(params)
    /**
     * Suspend categories fetch; getServices awaits it only after the services call has finished.
     */
    override suspend fun getCategoriesApiCall(params: MutableMap<String, String>): Result<CategoryResponse> = mainService.getCategoriesApiCall(params)

    /**
     * Single for one service in one company; getService zips it with the worker list.
     */
    override fun getServiceApiCall(serviceId: Int, companyId: Int): Single<ServiceResponse> =
        mainService.getServiceApiCall(serviceId, companyId)

    /**
     * The group calls in this block all go to mainService and return GroupsResponse or
     * GroupResponse.
     */
    override fun apiGetGroupClients(): Single<GroupsResponse> {
        return mainService.apiGetGroupClients()
    }

    /**
     * Group id, name and colour are forwarded as given; the colour string is not parsed here.
     */
    override fun doUpdateGroupApiCall(
        groupId: Int,
        nameGroup: String,
        color: String,
    ): Single<GroupResponse> {
        return mainService.doUpdateGroupApiCall(groupId, nameGroup, color)
    }

    override fun doCreateGroupApiCall(
        nameGroup: String,
        color: String,
    ): Single<GroupResponse> {
        return mainService.doCreateGroupApiCall(nameGroup, color)
    }

    override fun doDeleteGroupApiCall(groupId: Int): Single<GroupResponse>{
        return mainService.doDeleteGroupApiCall(groupId)
    }

    /**
     * Client and group ids travel as ArrayList<String> here. The legacy apiAddClientsToGroups
     * takes a url, List<Long> and List<Int> instead.
     */
    override fun doAddClientsToGroupApiCall(
        clientsIds: ArrayList<String>,
        groupsIds: ArrayList<String>,
    ): Single<GroupResponse> {
        return mainService.doAddClientsToGroupApiCall(clientsIds, groupsIds)
    }

    /**
     * Takes the same id lists as doAddClientsToGroupApiCall, sent to the matching remove call.
     */
    override fun doRemoveClientsFromGroupApiCall(
        clientsIds: ArrayList<String>,
        groupsIds: ArrayList<String>,
    ): Single<GroupResponse> {
        return mainService.doRemoveClientsFromGroupApiCall(clientsIds, groupsIds)
    }

    /**
     * Builds two Singles and zips them. The combined ServiceDTO appears only when both the service
     * and its worker list arrive.
     */
    override fun getService(serviceId: Int, companyId: Int): Single<ServiceDTO> {

        val service = getServiceApiCall(serviceId, companyId)
        // The worker query is filtered by the same serviceId, turned into a string map by
        // WorkerRequest.getParams for getWorkersApiCall.
        val requestParams = WorkerRequest(serviceId)
        val workers = getWorkersApiCall(requestParams.getParams())

        // Combines the service details with its workers into one DTO
        return Single.zip(service, workers) { serviceResponse: ServiceResponse, workersResponse: WorkersResponse ->
            ServiceDTO(serviceResponse, workersResponse)
        }
    }

    // Both requests are always made; the services failure takes precedence over the categories one.
    override suspend fun getServices(servicesRequest: Map<String, String>, categoriesRequest: Map<String, String>): Result<ServicesDTO> {
        // The two awaits run one after the other, not in parallel, so the total wait is the sum of
        // both calls.
        val result_services: Result<ServicesResponse> = getServicesApiCall(servicesRequest)
        val result_categories: Result<CategoryResponse> = getCategoriesApiCall(categoriesRequest)

        // The services failure is checked first. For example, if both calls fail the caller gets
        // the services exception, and if only categories fail it gets that one. exceptionOrNull is
        // non-null on a failed Result, so !! cannot throw here.
        if (result_services.isFailure) {
            return Result.failure(result_services.exceptionOrNull()!!)
        }
        if (result_categories.isFailure) {
            return Result.failure(result_categories.exceptionOrNull()!!)
        }

        // Both Results are known successes here, so getOrThrow simply unwraps them into the
        // combined ServicesDTO.
        return Result.success(ServicesDTO(result_services.getOrThrow(), result_categories.getOrThrow()))
    }

    /**
     * Deletion uses a url the caller builds rather than an id.
     */
    override fun doDeleteServiceApiCall(url: String): Single<ErrorResponse> {
        return mainService.doDeleteServiceApiCall(url)
    }

    /**
     * The dates, channel name and version strings go to mainService in the order they arrive.
     */
    override fun apiLoadNotificationDashboard(dateStart: String, dateEnd: String, channelName: String, version: String): Single<NotificationDashboardResponse> {
        return mainService.apiLoadNotificationDashboard(
                dateStart,
                dateEnd,
                channelName,
                version
        )
    }

    /**
     * The channel list for a date range is a suspend call with a Result, unlike the Single-based
     * dashboard call above.
     */
    override suspend fun getNotificationChannels(dateStart: String, dateEnd: String): Result<NotificationChannelsResponse> {
        return mainService.getNotificationChannels(dateStart, dateEnd)
    }

    override suspend fun getNotificationType(): Result<NotificationTypeResponse> {
        return mainService.getNotificationType()
    }

    /**
     * The second dashboard variant takes only the date range and returns
     * NotificationDashboardResponse2 inside a Result.
     */
    override suspend fun apiLoadNotificationDashboard2(dateStart: String, dateEnd: String): Result<NotificationDashboardResponse2> {
        return mainService.apiLoadNotificationDashboard2(dateStart, dateEnd)
    }

    /**
     * query and limit are forwarded unchanged; trimming or minimum length checks are up to the
     * caller.
     */
    override fun getServicesListForAutoComplete(query: String, limit: Int): Single<ServicesListAutoCompleteResponse> {
        return mainService.getServicesListForAutoComplete(query, limit)
    }

    /**
     * The update target is a url plus a string map, the same shape doDeleteServiceApiCall uses for
     * its url.
     */
    override fun doUpdateServiceApiCall(url: String, request: Map<String, String>): Single<ServiceResponse> {
        return mainService.doUpdateServiceApiCall(url, request)
    }

    /**
     * Private categories are created by name, renamed by id and name, and deleted by id, all
     * returning PrivateCategoryResponse.
     */
    override fun doCreateCategoryApiCall(name: String): Single<PrivateCategoryResponse> {
        return mainService.doCreateCategoryApiCall(name)
    }

    override fun doUpdateCategoryApiCall(categoryId: Int, name: String): Single<PrivateCategoryResponse> {
        return mainService.doUpdateCategoryApiCall(categoryId, name)
    }

    override fun doDeleteCategoryApiCall(categoryId: Int): Single<PrivateCategoryResponse> {
        return mainService.doDeleteCategoryApiCall(categoryId)
    }

    /**
     * The master service update and delete calls both take a url and a string map and report
     * through SuccessResponse.
     */
    override fun doUpdateMasterServiceApiCall(url: String, request: Map<String, String>): Single<SuccessResponse> {
        return mainService.doUpdateMasterServiceApiCall(url, request)
    }

    override fun doDeleteMasterServiceApiCall(url: String, request: Map<String, String>): Single<SuccessResponse> {
        return mainService.doDeleteMasterServiceApiCall(url, request)
    }

    /**
     * Service ids go as an Array<String> together with the master id string.
     * doAddResourceServicesApiCall below has the same shape for a resource.
     */
    override fun doAddMasterServicesApiCall(url: String, masterId: String, servicesIds: Array<String>): Single<SuccessResponse> {
        return mainService.doAddMasterServicesApiCall(url, masterId, servicesIds)
    }

    override fun doAddResourceServicesApiCall(url: String, resourceId: String, servicesIds: Array<String>): Single<SuccessResponse> {
        return mainService.doAddResourceServicesApiCall(url, resourceId, servicesIds)
    }

    override fun getAgentInfo(): Single<AgentInfoResponse> {
        return mainService.getAgentInfo()
    }

    /**
     * The token is the only input for agent creation; the result has the same type as
     * getAgentInfo.
     */
    override fun doCreateAgent(token: String): Single<AgentInfoResponse> {
        return mainService.doCreateAgent(token)
    }

    /**
     * All eight arguments, including both date ranges and the paging values, pass through in the
     * same order. No page arithmetic is done here, so a caller wanting the third page of 20 passes
     * limit 20 and offset 40 itself.
     */
    override fun getLostClients(companyId: Int, workerId: Int, startReturnDate: String, endReturnDate: String, startVisitDate: String, endVisit: String, limit: Int, offset: Int): Single<LostClientsResponse> {
        return mainService.getLostClients(
                companyId,
                workerId,
                startReturnDate,
                endReturnDate,
                startVisitDate,
                endVisit,
                limit,
                offset
        )
    }

    /**
     * Same signature and argument order as getLostClients, sent to a different mainService method.
     */
    override fun getLostNewClients(companyId: Int, workerId: Int, startReturnDate: String, endReturnDate: String, startVisitDate: String, endVisit: String, limit: Int, offset: Int): Single<LostClientsResponse> {
        return mainService.getLostNewClients(
                companyId,
                workerId,
                startReturnDate,
                endReturnDate,
                startVisitDate,
                endVisit,
                limit,
                offset
        )
    }

    /**
     * Event templates are read by id and written back with a string map through editTemplate.
     */
    override fun getEvent(eventId: Int): Single<SmsEventTemplateResponse> {
        return mainService.getEvent(eventId)
    }

    override fun editTemplate(request: Map<String, String>): Single<ErrorResponse> {
        return mainService.editTemplate(request)
    }

    /**
     * The record config detail is read and saved with string maps, the save reporting through
     * ErrorResponse.
     */
    override fun getRecordConfigDetail(request: Map<String, String>): Single<RepeatVisitDetailResponse> {
        return mainService.getRecordConfigDetail(request)
    }

    override fun saveRecordConfigDetail(request: Map<String, String>): Single<ErrorResponse> {
        return mainService.saveRecordConfigDetail(request)
    }

    /**
     * Takes a java.util.HashMap rather than Map, so callers must pass that concrete type.
     */
    override fun saveSmsSettings(request: HashMap<String, String>): Single<ErrorResponse> {
        return mainService.saveSmsSettings(request)
    }

    /**
     * The certificate calls in this block are suspend functions returning mainService's Result
     * unchanged.
     */
    override suspend fun getCertificateTemplates(request: Map<String, String>): Result<CertificateTemplatesResponse> {
        return mainService.getCertificateTemplates(request)
    }

    override suspend fun getSoldCertificates(request: SoldCertificatesRequest): Result<SoldCertificatesResponse> {
        return mainService.getSoldCertificates(request)
    }

    override suspend fun getWriteOffCertificates(request: WrittenOffsRequest): Result<WriteOffCertificatesResponse> {
        return mainService.getWriteOffCertificates(request)
    }

    override suspend fun getSoldCertificate(certificateId: Int): Result<SoldCertificateResponse> {
        return mainService.getSoldCertificate(certificateId)
    }

    /**
     * template and stop are passed as Ints in that order.
     */
    override suspend fun certificateChangeSellOnline(
        template: Int,
        stop: Int
    ): Result<CertificateOnlineSaleResponse> {
        return mainService.certificateChangeSellOnline(template, stop)
    }

    override suspend fun getAvailableBackgrounds(onlyUploaded: Int): Result<AvailableBackgroundsResponse> {
        return mainService.getAvailableBackgrounds(onlyUploaded)
    }

    /**
     * id and path are both strings, passed in this order.
     */
    override suspend fun addCertificateBackground(
        id: String,
        path: String
    ): Result<AddBackgroundResponse> {
        return mainService.addCertificateBackground(id, path)
    }

    override suspend fun changeTemplateStatus(
        templateId: Int,
        statusId: Int
    ): Result<ErrorResponse> {
        return mainService.changeTemplateStatus(templateId, statusId)
    }

    /**
     * Starts a certificate payment with the sale request; saveCertificateSale below stores a sale
     * through a separate request type.
     */
    override suspend fun certificatesInitPayment(request: CertificateSaleRequest): Result<InitPaymentResponse> {
        return mainService.certificatesInitPayment(request)
    }

    override suspend fun saveCertificateSale(request: CertificateSaleSaveRequest): Result<ErrorResponse> {
        return mainService.saveCertificateSale(request)
    }

    /**
     * The cash flow endpoint is a caller-built url plus a string map.
     */
    override fun getCashFlow(
        url: String,
        request: Map<String, String>
    ): Single<GetCashFlowResponse> {
        return mainService.getCashFlow(url, request)
    }

    override suspend fun prolongCertificate(request: ProlongCertificateRequest): Result<CertificateProlongResponse> {
        return mainService.prolongCertificate(request)
    }

    override suspend fun blockCertificates(id: Int): Result<ErrorResponse> {
        return mainService.blockCertificates(id)
    }

    override suspend fun filterTemplates(): Result<FilterTemplatesResponse> {
        return mainService.filterTemplates()
    }

    /**
     * The prepay rule calls take a rule id. savePrepaymentScheme is the only one whose map allows
     * null values (Map<String, String?>).
     */
    override fun removePrepayRule(id: Int): Single<ErrorResponse> {
        return mainService.removePrepayRule(id)
    }

    override fun removePrepayScheme(
        ruleId: Int,
        params: Map<String, String>
    ): Single<ErrorResponse> {
        return mainService.removePrepayScheme(ruleId, params)
    }

    override fun savePrepaymentScheme(
        ruleId: Int,
        request: Map<String, String?>
    ): Single<ErrorResponse> {
        return mainService.savePrepaymentScheme(ruleId, request)
    }

    /**
     * Expression-bodied with no declared type, so the return type is inferred from
     * mainService.apiBanners. The same holds for the other untyped one-liners below, and changing
     * the service signature changes these overrides' types.
     */
    override suspend fun apiBanners() =
        mainService.apiBanners()

    override fun apiGetSmsSettings() =
        mainService.apiGetSmsSettings()

    override fun apiGetSalePreviewInfo(saleId: Long): Single<SalePreviewInfoResponse> {
        return mainService.apiGetSalePreviewInfo(saleId)
    }

    override suspend fun apiGetLisNotificationType() =
        mainService.apiGetLisNotificationType()

    /**
     * Sale save and refund save are separate suspend calls with distinct request types.
     */
    override suspend fun apiSaveSale(request: SaleSaveRequest) =
        mainService.apiSaveSale(request)

    override suspend fun apiSaveSaleForRefund(request: SaleRefundRequest) =
        mainService.apiSaveSaleForRefund(request)

    /**
     * Removes a sale by a String id, whereas the preview call above uses a Long sale id.
     */
    override fun apiRemoveSale(saleId: String) =
        mainService.apiRemoveSale(saleId)

    /**
     * One of two apiSavePayment overloads: this one is non-suspend and takes a PaymentRequest with
     * a version. The suspend one below takes a salary SavePaymentRequest.
     */
    override fun apiSavePayment(
        request: PaymentRequest,
        version: Int
    ) = mainService.apiSavePayment(request, version)

    override suspend fun apiSavePayment(saveRequest: SavePaymentRequest) =
        mainService.apiSavePayment(saveRequest)

    override fun apiGetRecordingParams() =
        mainService.apiGetRecordingParams()

    override fun apiGetSalePaymentList(saleId: Long) =
        mainService.apiGetSalePaymentList(saleId)

    /**
     * paymentId and version are forwarded together to the payment view call.
     */
    override fun apiSalePaymentView(
        paymentId: Long,
        version: Int
    ) = mainService.apiSalePaymentView(paymentId, version)

    /**
     * number, pin and saleId travel in this order to the certificate info call.
     */
    override fun apiCertificateInfo(
        number: String,
        pin: String,
        saleId: Long
    ) = mainService.apiCertificateInfo(number, pin, saleId)

    /**
     * One of two apiDeletePayment overloads: this one takes a DeletePaymentRequest, the other at
     * the end of the class takes an Int id.
     */
    override suspend fun apiDeletePayment(request: DeletePaymentRequest) =
        mainService.apiDeletePayment(request)

    override fun apiGetClientBonuses(
        date: String,
        clientId: Int,
        saleID: Long
    ): Single<ClientBonusesResponse> {

        // The date string, Int client id and Long sale id are forwarded in this order.
        return mainService.apiGetClientBonuses(date, clientId, saleID)
    }

    /**
     * Banner close and view calls take the banner id only.
     */
    override suspend fun apiCloseBanner(id: Int) =
        mainService.apiCloseBanner(id)

    override suspend fun apiViewBanner(id: Int) =
        mainService.apiViewBanner(id)

    // On success the loaded workers are also passed to updateWorkers.
    override suspend fun apiLoadWorkers(version: Int): Result<WorkersResponse> {
        // Awaits mainService and re-wraps the Result as mobileCodeApiCall does, so a failure
        // reaches the caller with its original exception.
        val loaded = mainService.apiLoadWorkers(version)
        return runCatching { loaded.getOrThrow() }.also {
            // updateWorkers is called only for a success; on failure it is skipped. also hands
            // back the same Result it received.
            it.getOrNull()?.let { response -> updateWorkers(response) }
        }
    }

    /**
     * Rule id then selection, forwarded unchanged.
     */
    override fun apiLoadPrepayWorkers(
        ruleId: Int,
        selection: Int
    ) = mainService.apiLoadPrepayWorkers(ruleId, selection)

    override fun apiLoadDiscountWorkers(
        service: Int,
        share: Int
    ) = mainService.apiLoadDiscountWorkers(service, share)

    /**
     * Update takes the worker id with a WorkerSaveRequest. apiInsertWorker below sends the same
     * request type without an id.
     */
    override fun apiUpdateWorker(
        workerId: Int,
        workerRequest: WorkerSaveRequest
    ) = mainService.apiUpdateWorker(workerId, workerRequest)

    override fun apiInsertWorker(workerRequest: WorkerSaveRequest) =
        mainService.apiInsertWorker(workerRequest)

    /**
     * Suspend schedule fetch from legacyService; the request may be null and is passed on as null.
     */
    override suspend fun apiGetSchedule(schedulerRequest: ScheduleRequest?, v: Int): Result<WorkerScheduleResponse> {
        return legacyService.apiGetSchedule(schedulerRequest, v)
    }

    /**
     * Awaits the legacy save, then uses its response to refresh in-memory worker and badge state
     * before returning the Result unchanged.
     */
    override suspend fun apiSaveSchedule(request: SaveScheduleRequest?, v: Int): Result<SaveScheduleResponse> {
        val result = legacyService.apiSaveSchedule(request, v)

        // Takes the largest value in lastWorkersDays by natural ordering: a map of worker 3 to A
        // and worker 7 to B, with B greater, gives B. It is null when the call failed, when data
        // or the map is null, or when the map is empty.
        val lastWorkDay = result.getOrNull()?.data?.lastWorkersDays?.values?.maxOrNull()
        // Each entry updates the in-memory worker in GlobalScope.workers with the same id. Ids
        // with no matching worker are skipped, and only the first match per id changes because
        // find stops there.
        result.getOrNull()?.data?.lastWorkersDays?.forEach { (workerId, date) ->
            GlobalScope.workers.find { it.id == workerId }?.let { worker: Worker -> worker.lastWorkDay = date }
        }

        // Runs whenever the database has a checked project, even if the save failed, in which case
        // the badge update receives a null last work day. Without a checked project no badge
        // update happens.
        getCheckedProject()?.let { project -> BadgesHolder.updateBadgesSchedule(project.id, lastWorkDay) }
        // The legacy Result is returned as received; the local updates above do not alter it.
        return result
    }

    override fun apiGetBadges(): Observable<BadgesResponse> {
        // Each BadgesResponse is passed through updateBadges. concatMap keeps the order, starting
        // the next item's inner Observable only after the previous one completes.
        return legacyService.apiGetBadges().concatMap(::updateBadges)
    }

    override suspend fun apiResetBadge(controller: String?, app: String?, company: Int): Result<Any?> {
        return legacyService.apiResetBadge(controller, app, company).also {
            // The local BadgesHolder entry for this company and controller is reset after the call
            // returns, whether the Result is a success or a failure.
            BadgesHolder.reset(company, controller)
        }
    }

    /**
     * The Result may hold a null ClientInfoResponse, so success does not guarantee a client
     * object.
     */
    override suspend fun apiLoadClient(clientId: Int, userId: Int): Result<ClientInfoResponse?> {
        return legacyService.apiLoadClient(clientId, userId)
    }

    /**
     * The legacy gallery returns a Single of ArrayList<Image> for an Int id. apiGetClientGallery
     * below returns an ImagesResponse Result for a Long id.
     */
    override fun getClientGallery(clientId: Int): Single<ArrayList<Image>> {
        return legacyService.getClientGallery(clientId)
    }

    /**
     * type and owner are nullable and go as given. The certificate variant below has the same
     * inputs but a narrower response type.
     */
    override suspend fun apiGetCashBoxes(type: String?, owner: String?): Result<CashboxesAndArticlesResponse?> {
        return legacyService.apiGetCashBoxes(type, owner)
    }

    override suspend fun apiGetCertificatesCashBoxes(type: String?, owner: String?): Result<CashboxesResponse?> {
        return legacyService.apiGetCertificatesCashBoxes(type, owner)
    }

    /**
     * apiVersion is forwarded with the request, and the Single may emit a null response.
     */
    override fun apiSavePrepayment(request: PrepaymentRequest, apiVersion: Int): Single<SalePrepaymentResponse?> {
        return legacyService.apiSavePrepayment(request, apiVersion)
    }

    /**
     * Saving and removing a review both return Single<Any?>, so only success or error is
     * meaningful.
     */
    override fun apiSaveReview(text: String, reviewId: Int): Single<Any?> {
        return legacyService.apiSaveReview(text, reviewId)
    }

    override fun apiRemoveReview(reviewId: Int): Single<Any?> {
        return legacyService.apiRemoveReview(reviewId)
    }

    /**
     * The link Int is the only input; the Result may carry a null status.
     */
    override suspend fun apiGetOnlineState(link: Int): Result<OnlineStatusResponse?> {
        return legacyService.apiGetOnlineState(link)
    }

    /**
     * Intensity for one worker and for several workers share WorkerIntensityResponse but take
     * different request types.
     */
    override suspend fun apiGetWorkerIntensity(dayModeRequest: WorkerIntensityRequest?): Result<WorkerIntensityResponse?> {
        return legacyService.apiGetWorkerIntensity(dayModeRequest)
    }

    override suspend fun apiGetWorkersIntensity(dayModeRequest: WorkersIntensityRequest?): Result<WorkerIntensityResponse?> {
        return legacyService.apiGetWorkersIntensity(dayModeRequest)
    }

    /**
     * Weekly view of one worker, served by legacyService as a Single.
     */
    override fun apiGetWorkerWeek(workerWeekRequest: WorkerWeekRequest, version: Int): Single<WorkerWeekResponse> =
        legacyService.apiGetWorkerWeek(workerWeekRequest)

    /**
     * Regular records and new records both produce EntriesResponse from distinct request types.
     */
    override fun apiLoadRecords(recordsRequest: RecordsRequest): Single<EntriesResponse> =
        legacyService.apiLoadRecords(recordsRequest)

    override fun apiLoadNewRecords(recordsRequest: NewEntriesRequest): Single<EntriesResponse> =
        legacyService.apiLoadNewRecords(recordsRequest)

    /**
     * Previous entries use the suspend Result form instead of the Single form of the two calls
     * above.
     */
    override suspend fun apiLoadPreviousEntries(request: PreviousEntriesRequest): Result<EntriesResponse> =
        legacyService.apiLoadPreviousEntries(request)

    /**
     * Day mode for all workers and for one worker both yield DayModeResponse. In these two,
     * version is forwarded to legacyService.
     */
    override suspend fun apiGetWorkersRecords(dayModeRequest: DayModeRequest, version: Int): Result<DayModeResponse> =
        legacyService.apiGetWorkersRecords(dayModeRequest, version)

    override suspend fun apiGetWorkerRecords(dayModeRequest: WorkerDayModeRequest, version: Int): Result<DayModeResponse> =
        legacyService.apiGetWorkerRecords(dayModeRequest, version)

    override suspend fun apiGetWorkerSchedule(schedulerRequest: ScheduleWorkerRequest): Result<WorkerScheduleResponse> =
        legacyService.apiGetWorkerSchedule(schedulerRequest)

    /**
     * The update answer is a Client entity directly, not a wrapper response.
     */
    override fun apiUpdateClient(clientId: Int, requestBody: Map<String, String>): Single<Client> =
        legacyService.apiUpdateClient(clientId, requestBody)

    /**
     * Returns a raw retrofit Response<Any>, so the caller must inspect isSuccessful and the status
     * code itself instead of getting a Result.
     */
    override suspend fun apiDeleteClient(clientId: Int): Response<Any> =
        legacyService.apiDeleteClient(clientId)

    /**
     * Gallery delete and add take the image id first and the client id second.
     */
    override fun apiDeleteClientGallery(imageId: Int, clientId: Int) =
        legacyService.apiDeleteClientGallery(imageId, clientId)

    override fun apiClientAddGallery(imageId: Int, clientId: Int) =
        legacyService.apiClientAddGallery(imageId, clientId)

    /**
     * Takes a url with List<Long> client ids and List<Int> group ids. The mainService group calls
     * earlier use string lists instead.
     */
    override fun apiAddClientsToGroups(
        url: String,
        clientsIds: List<Long>,
        groups: List<Int>,
    ): Single<Any> =
        legacyService.apiAddClientsToGroups(url, clientsIds, groups)

    override fun apiDeleteClientsToGroups(
        url: String,
        clientsIds: List<Long>,
        groups: List<Int>,
    ): Single<Any> =
        legacyService.apiDeleteClientsToGroups(url, clientsIds, groups)

    /**
     * One of two apiGetClients overloads: this one is legacy and url-based. The other, further
     * down, goes to mainService with query, limit and offset.
     */
    override suspend fun apiGetClients(url: String): Result<ClientsResponse> =
        legacyService.apiGetClients(url)

    /**
     * Worker removal goes to legacyService, while worker insert and update above go to
     * mainService.
     */
    override fun apiRemoveWorker(worker: Int): Single<ErrorResponse> =
        legacyService.apiRemoveWorker(worker)

    override fun apiGetWorkerCategories(): Single<WorkerCategoriesResponse> =
        legacyService.apiGetWorkerCategories()

    override fun apiGetCounterparties(): Single<CounterpartiesResponse> =
        legacyService.apiGetCounterparties()

    /**
     * The cash box, bank and purse type lists all come back as AccountTypeResponse.
     */
    override fun apiGetCashboxType(): Single<AccountTypeResponse> =
        legacyService.apiGetCashboxType()

    override fun apiGetBankType(): Single<AccountTypeResponse> =
        legacyService.apiGetBankType()

    override fun apiPurseTypes(): Single<AccountTypeResponse> =
        legacyService.apiPurseTypes()

    /**
     * Saving cash boxes, accounts, cards and purses goes to mainService, while viewing them goes
     * to legacyService. Both sides use the same response types.
     */
    override suspend fun apiSaveCashBox(request: EditCashboxRequest): Result<CashboxResponse> =
        mainService.apiSaveCashBox(request)

    override suspend fun apiSaveAccount(request: EditAccountRequest): Result<AccountResponse> =
        mainService.apiSaveAccount(request)

    override suspend fun apiSaveCard(request: EditCardRequest): Result<BankCardResponse> =
        mainService.apiSaveCard(request)

    override suspend fun apiSavePurse(request: EditPurseRequest): Result<PurseResponse> =
        mainService.apiSavePurse(request)

    /**
     * The view calls take a Long id and return the legacy Result unchanged.
     */
    override suspend fun apiViewCashbox(id: Long): Result<CashboxResponse> = legacyService.apiViewCashbox(id)

    override suspend fun apiViewAccount(id: Long): Result<AccountResponse> = legacyService.apiViewAccount(id)

    override suspend fun apiViewCard(id: Long): Result<BankCardResponse> = legacyService.apiViewCard(id)

    override suspend fun apiViewPurse(id: Long): Result<PurseResponse> = legacyService.apiViewPurse(id)

    /**
     * Counterparties are saved, removed and read through legacyService; save and read share
     * CounterpartierResponse.
     */
    override fun apiSaveCounterpartier(request: EditCounterpartierRequest): Single<CounterpartierResponse> =
        legacyService.apiSaveCounterpartier(request)

    override fun apiRemoveCounterpartier(id: Int): Single<ErrorResponse> =
        legacyService.apiRemoveCounterpartier(id)

    override fun apiGetCounterpartier(id: Int): Single<CounterpartierResponse> =
        legacyService.apiGetCounterpartier(id)

    override fun apiLoadChatBadge(
        app: String,
        company: Int,
    ): Observable<MessagesBadgeResponse> {

        // Each badge item is replaced by the Observable that resetMessages builds from that item
        // and the company. concatMap runs them one at a time in order.
        return chatService.apiLoadChatBadge(app, company).concatMap { response ->
            resetMessages(response, company)
        }
    }

    /**
     * Dialogs are listed per project id through chatService.
     */
    override fun apiLoadDialogs(dialogsRequest: DialogsRequest, project: Int): Single<DialogsResponse> =
        chatService.apiLoadDialogs(dialogsRequest, project)

    override fun apiSetupDialogNotification(dialog: Int): Single<DialogNotifyResponse> =
        chatService.apiSetupDialogNotification(dialog)

    override fun apiChatWriting(dialog: Int): Single<ErrorResponse> =
        chatService.apiChatWriting(dialog)

    override fun apiDialogCreate(request: DialogCreateRequest, project: Int): Single<DialogCreateResponse> =
        chatService.apiDialogCreate(request, project)

    override fun apiDialogLoad(request: DialogRequest): Single<DialogCreateResponse> =
        chatService.apiDialogLoad(request)

    /**
     * Member listing is served by mainService, although the dialog calls around it use
     * chatService.
     */
    override fun apiLoadMembers(request: MembersRequest): Single<MembersResponse> =
        mainService.apiLoadMembers(request)

    override fun apiUpdateDialog(request: UpdateDialogRequest): Single<DialogCreateResponse> =
        chatService.apiUpdateDialog(request)

    override fun apiExitDialog(dialog: Int): Single<ErrorResponse> =
        chatService.apiExitDialog(dialog)

    /**
     * Message reads, removal, readers and favourites each take one id; removal also needs the
     * dialog id.
     */
    override fun apiGetMessage(id: Int): Single<MessageResponse> =
        chatService.apiGetMessage(id)

    override fun apiRemoveMessage(id: Int, dialog: Int): Single<MessageResponse> =
        chatService.apiRemoveMessage(id, dialog)

    override fun apiGetReaders(id: Long): Single<ReadersResponse> =
        chatService.apiGetReaders(id)

    override fun apiFavorite(id: Int): Single<FavoriteResponse> =
        chatService.apiFavorite(id)

    override fun apiReadMessages(request: ReadMessagesRequest): Single<ErrorResponse> =
        chatService.apiReadMessages(request)

    override fun apiSendMessage(request: SendMessageRequest): Single<MessageResponse> =
        chatService.apiSendMessage(request)

    override fun apiLoadMessages(request: MessagesRequest): Single<MessagesResponse> =
        chatService.apiLoadMessages(request)

    /**
     * The feedback id is nullable and is passed on as given; the send variant also allows a null
     * request.
     */
    override suspend fun apiRemoveFeedback(id: String?): Result<ErrorResponse> =
        chatService.apiRemoveFeedback(id)

    override suspend fun apiSendFeedback(id: String?, request: FeedbackRequest?): Result<FeedbackUpdateResponse> =
        chatService.apiSendFeedback(id, request)

    // Fetched projects are also stored in the local database.
    override suspend fun apiGetProjects(version: Int): Result<ProjectsResponse> =
        legacyService.apiGetProjects(version).onSuccess { response -> insertAll(response.data) }

    /**
     * Overload of apiGetSchedule taking a date range and worker ids. Unlike the suspend one above,
     * it is a Single and yields ProjectsResponse.
     */
    override fun apiGetSchedule(
        begin: String,
        end: String,
        workers: List<Int>,
    ): Single<ProjectsResponse> =
        legacyService.apiGetSchedule(begin, end, workers)

    /**
     * The project and user calls below go straight to DatabaseManager on the calling thread, since
     * no scheduler or coroutine context is applied here.
     */
    override fun deleteAllProjects() =
        database.deleteAllProjects()

    override fun deleteProjectById(id: Long) =
        database.deleteProjectById(id)

    override fun insertProject(project: Project) =
        database.insertProject(project)

    /**
     * May return null when no project is checked. apiSaveSchedule skips its badge update in that
     * case.
     */
    override fun getCheckedProject(): Project? =
        database.getCheckedProject()

    override fun updateProject(project: Project) =
        database.updateProject(project)

    /**
     * Returns a MutableList as DatabaseManager gives it.
     */
    override fun getAll(): MutableList<Project> =
        database.getAll()

    override fun getProjectById(id: Long): Project? =
        database.getProjectById(id)

    /**
     * Also used by apiGetProjects to store fetched projects after a successful call.
     */
    override fun insertAll(projects: List<Project>) =
        database.insertAll(projects)

    override fun getDBUser(): User? =
        database.getDBUser()

    /**
     * A nullable Android Cursor is handed over as is; this class neither reads nor closes it.
     */
    override fun getUserCursor(): Cursor? =
        database.getUserCursor()

    /**
     * The user row is saved, read and deleted through these calls, and getDBUser may return null.
     */
    override fun saveUserToDB(user: User) =
        database.saveUserToDB(user)

    override fun deleteUser() =
        database.deleteUser()

    /**
     * Project links, socials and social disconnect are Single calls on mainService.
     */
    override fun getProjectLinks(): Single<GetProjectLinksResponse> =
        mainService.getProjectLinks()

    override fun getSocials(): Single<SocialResponse> =
        mainService.getSocials()

    override fun disconnectSocial(id: Int): Single<ErrorResponse> =
        mainService.disconnectSocial(id)

    /**
     * mainService overload of apiGetClients with a search query and paging values, forwarded
     * unchanged.
     */
    override suspend fun apiGetClients(query: String, limit: Int, offset: Int) = mainService.apiGetClients(query, limit, offset)

    override fun apiGetFinance(request: FinanceRequest): Single<FinanceResponse> {
        return mainService.apiGetFinance(request)
    }

    override fun apiLoadBookingSettings(): Single<BookingSettingResponse> = mainService.apiLoadBookingSettings()

    /**
     * The id and phone number go together to the client info lookup; the return type is inferred
     * from mainService.
     */
    override fun apiGetClientInfo(id: Int, phoneNumber: String) = mainService.apiGetClientInfo(id, phoneNumber)
    /**
     * The local val only holds the Single before returning it; nothing is attached to it.
     */
    override fun apiSaveBookingSettings(request: BookingSettingRequest): Single<ErrorResponse> {
        val call = mainService.apiSaveBookingSettings(request)
        return call
    }

    override fun apiGetOperations(request: OperationsRequest): Single<OperationsResponse> {
        return mainService.apiGetOperations(request)
    }

    /**
     * Removal returns whatever mainService.apiRemoveOperation returns, with the type inferred.
     */
    override fun apiRemoveOperation(id: Int) = mainService.apiRemoveOperation(id)
    override fun apiLoadFinanceData(): Single<FinanceDataResponse> {
        return mainService.apiLoadFinanceData()
    }

    /**
     * status is nullable and passed on as null when not set.
     */
    override suspend fun apiLoadCashBoxes(status: Int?) = mainService.apiLoadCashBoxes(status)

    /**
     * Operation save and refund save take the same SaveOperationRequest but call separate
     * mainService methods. Refund payments use their own request type.
     */
    override suspend fun apiSaveOperation(request: SaveOperationRequest) = mainService.apiSaveOperation(request = request)

    override suspend fun apiSaveRefundOperation(request: SaveOperationRequest) = mainService.apiSaveRefundOperation(request)

    override suspend fun apiSaveRefundPaymentOperation(request: SaveRefundPaymentRequest) = mainService.apiSaveRefundPaymentOperation(request = request)

    override fun apiGetOperation(id: Int) = mainService.apiGetOperation(id)
    override fun apiGetArticles(type: String, owner: String): Single<ArticlesResponse> {
        return mainService.apiGetArticles(type, owner)
    }

    /**
     * The article id and request are passed by name, matching the service's parameter names.
     */
    override fun apiSaveArticle(id: Long, request: SaveArticleRequest): Single<SaveArticleResponse> {
        return mainService.apiSaveArticle(id = id, request = request)
    }

    override fun apiDeleteArticle(articleId: Long): Single<DeleteArticleResponse> {
        return mainService.apiDeleteArticle(articleId = articleId)
    }

    override fun apiMove(request: MoveRequest): Single<ErrorResponse> = mainService.apiMove(request = request)

    /**
     * Balance editing answers with a CashboxListResponse, while residue editing below answers with
     * ErrorResponse.
     */
    override fun apiEditBalance(request: EditBalanceRequest): Single<CashboxListResponse> =
        mainService.apiEditBalance(request = request)

    override fun apiEditResidue(request: ResidueRequest): Single<ErrorResponse> = mainService.apiEditResidue(request = request)

    /**
     * Service info is read from legacyService, unlike the mainService service calls earlier.
     */
    override fun apiServiceInfo(serviceId: Int): Single<ServiceInfoResponse> = legacyService.apiServiceInfo(serviceId = serviceId)

    override fun apiRegionInfo(iso: String): Single<RegionInfoResponse> = mainService.apiRegionInfo(iso = iso)

    /**
     * The city name and region id are forwarded by name.
     */
    override fun apiAddCity(cityName: String, regionId: Int): Single<AddCityResponse> {
        return mainService.apiAddCity(cityName = cityName, regionId = regionId)
    }

    /**
     * Removing a service image needs only the Long service id. Adding one takes a Long file id and
     * an Int service id.
     */
    override fun apiRemoveServiceImage(serviceId: Long): Single<DeleteImageResponse> {
        return mainService.apiRemoveServiceImage(serviceId = serviceId)
    }

    override fun apiAddServiceImage(file: Long, serviceId: Int): Single<AddImageResponse> {
        return mainService.apiAddServiceImage(file = file, serviceId = serviceId)
    }

    /**
     * Resource listing, removal and service editing are suspend calls with Results; saving a
     * resource is a Single.
     */
    override suspend fun apiServiceResources(request: ResourcesRequest) = mainService.apiServiceResources(request)

    override suspend fun apiRemoveResource(resourceId: Int): Result<SuccessResponse> = mainService.apiRemoveResource(resourceId = resourceId)

    override fun apiSaveResource(request: ResourceSaveRequest): Single<AddEditResourceResponse> {
        return mainService.apiSaveResource(request = request)
    }

    override suspend fun apiEditResourceServices(request: EditResourceServicesRequest): Result<SuccessResponse> =
        mainService.apiEditResourceServices(request = request)

    /**
     * Assigning services to a worker uses legacyService with an AddServicesToWorkerRequest.
     */
    override fun apiAddServiceToWorker(request: AddServicesToWorkerRequest): Single<SuccessResponse> {
        return legacyService.apiAddServiceToWorker(request = request)
    }

    override fun apiLoadProfileCategories(): Single<ProfileCategoriesResponse> = legacyService.apiLoadProfileCategories()

    /**
     * The work dashboard shares DashboardRequest with the other dashboard calls and returns
     * LoadingResponse.
     */
    override fun apiLoadWorkDashboard(request: DashboardRequest, page: Int): Single<LoadingResponse> {
        return legacyService.apiLoadWorkDashboard(request)
    }

    /**
     * The return type is fully qualified because the dashboard EntriesResponse has the same simple
     * name as the imported response.EntriesResponse used by apiLoadRecords.
     */
    override fun apiLoadEntriesDashboard(
        request: DashboardRequest,
        v: Int,
    ): Single<ru.garnetix.beauty.business.common.entity.retrofit.response.dashboard.EntriesResponse> {
        return legacyService.apiLoadEntriesDashboard(request)
    }

    /**
     * Fully qualified for the same reason: the imported FinanceResponse is the one apiGetFinance
     * returns.
     */
    override fun apiLoadFinanceDashboard(
        request: DashboardRequest,
        v: Int,
    ): Single<ru.garnetix.beauty.business.common.entity.retrofit.response.dashboard.FinanceResponse> {
        return legacyService.apiLoadFinanceDashboard(request)
    }

    /**
     * SalesResponse is imported from the dashboard package directly, so it needs no qualification.
     */
    override fun apiLoadSalesDashboard(
        request: DashboardRequest,
        v: Int,
    ): Single<SalesResponse> {
        return legacyService.apiLoadSalesDashboard(request)
    }

    /**
     * Fully qualified because the imported ClientsResponse is the legacy apiGetClients type.
     */
    override fun apiLoadClientsDashboard(
        request: DashboardRequest,
        v: Int,
    ): Single<ru.garnetix.beauty.business.common.entity.retrofit.response.dashboard.ClientsResponse> {
        return legacyService.apiLoadClientsDashboard(request)
    }

    /* =============== */
    /* APPOINTMENT API */
    /* =============== */

    override suspend fun apiUpdateAppointment(
        request: UpdateAppointmentRequest,
        v: Int,
    ): Result<EntryResponse> {
        // The appointment update is a suspend call; reservation create and update below are
        // Singles built from the same ReservationRequest type.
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

    /**
     * Record info is loaded with a RecordInfoRequest and shares EntryResponse with the update and
     * reservation calls.
     */
    override suspend fun apiLoadRecordInfo(reqRequest: RecordInfoRequest): Result<EntryResponse> {
        return legacyService.apiLoadRecordInfo(reqRequest)
    }

    /**
     * The appointment is identified by a Long id.
     */
    override suspend fun apiDeleteAppointment(
        apid: Long,
        v: Int,
    ): Result<DeleteAppointmentResponse> {
        return legacyService.apiDeleteAppointment(apid)
    }

    /**
     * Two deletion variants with different answers: with balance returns
     * DeleteAppointmentResponse, with refund returns DeleteRecordWithRefundResponse.
     */
    override fun apiDeleteAppointmentWithBalance(
        apid: Long,
        v: Int,
        type: String,
    ): Single<DeleteAppointmentResponse> {
        return legacyService.apiDeleteAppointmentWithBalance(apid)
    }

    override fun apiDeleteAppointmentWithRefund(
        apid: Long,
        v: Int,
        type: String,
    ): Single<DeleteRecordWithRefundResponse> {
        return legacyService.apiDeleteAppointmentWithRefund(apid)
    }

    /**
     * Multi-appointment creation returns MutliAppointmentResponse, spelled as the type is
     * declared.
     */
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
     * Two apiGetDates overloads share the response type and differ in request: a single
     * DatesRequest or a MultiDatesRequest.
     */
    override fun apiGetDates(request: DatesRequest): Single<DatesResponse> {
        return legacyService.apiGetDates(request)
    }

    override fun apiGetDates(request: MultiDatesRequest): Single<DatesResponse> {
        return legacyService.apiGetDates(request)
    }

    /**
     * Times for several services reuse MultiDatesRequest from the second apiGetDates overload.
     */
    override fun apiGetTimes(request: MultiDatesRequest): Single<TimesResponse> {
        return legacyService.apiGetTimes(request)
    }

    /**
     * Multi reservation returns ReservationResponse, while editing it reports through
     * ErrorResponse.
     */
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

    /**
     * Worker notification settings are read by id and saved with a request, and both return
     * WorkerNotificationsResponse.
     */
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

    /**
     * number and key go together; apiSaveProfileNumber below sends the same pair without a worker
     * id.
     */
    override fun apiSaveWorkerNumber(
        id: Int,
        number: String,
        key: String,
    ): Single<WorkerNotificationsResponse> {
        return legacyService.apiSaveWorkerNumber(id, number, key)
    }

    override fun apiSaveProfileNumber(
        number: String,
        key: String,
    ): Single<ErrorResponse> {
        return legacyService.apiSaveProfileNumber(number, key)
    }

    override fun apiSaveProfileEmail(email: String): Single<ErrorResponse> {
        return legacyService.apiSaveProfileEmail(email)
    }

    /**
     * update is forwarded as an Int, and the Single may emit null.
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

    /**
     * Online booking status and its check both allow a null response.
     */
    override fun apiLoadOnlineBookingStatus(): Single<OnlineBookingResponse?> {
        return legacyService.apiLoadOnlineBookingStatus()
    }

    override fun apiCheckOnlineBooking(): Single<ErrorResponse?> {
        return legacyService.apiCheckOnlineBooking()
    }

    /**
     * The contact check answers with a StringResponse; adding contacts returns a nullable
     * ClientsArrayResponse.
     */
    override fun apiCheckClients(request: CheckContactsRequest): Single<StringResponse> {
        return legacyService.apiCheckClients(request)
    }

    override fun apiAddContacts(request: AddContactsRequest): Single<ClientsArrayResponse?> {
        return legacyService.apiAddContacts(request)
    }

    /**
     * Client add and edit share AddEditClientRequest; edit also needs the client id.
     */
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
        return legacyService.apiEditClient(request, id)
    }

    /**
     * A review reply is set by review id and text and removed by id.
     */
    override suspend fun apiReviewReply(
        id: Int,
        text: String,
    ): Result<SuccessResponse> {
        return legacyService.apiReviewReply(id, text)
    }

    override suspend fun apiReviewRemoveReply(id: Int): Result<SuccessResponse> {
        return legacyService.apiReviewRemoveReply(id)
    }

    /**
     * The currency list has no inputs and comes back as a Result.
     */
    override suspend fun apiGetCurrencies(): Result<CurrencyResponse> {
        return legacyService.apiGetCurrencies()
    }

    /**
     * Project creation goes to legacyService and returns a Single of ProjectResponse.
     */
    override fun apiCreateProject(
        request: CreateProjectRequest,
        v: Int,
        version: Int
    ): Single<ProjectResponse> {
        return legacyService.apiCreateProject(request, 3, version)
    }

    /**
     * The freelancer flag is forwarded as a Boolean.
     */
    override suspend fun apiLoadProfile(freelancer: Boolean): Result<ProfileResponse> {
        return legacyService.apiLoadProfile(freelancer)
    }

    /**
     * The profile save passes the request together with v.
     */
    override suspend fun apiSaveProfile(
        request: ProfileSaveRequest,
        v: Int
    ): Result<SuccessResponse> {
        return legacyService.apiSaveProfile(request, v)
    }

    /**
     * City search uses a SearchCityRequest; apiLoadCities further down lists cities by iso code.
     */
    override fun apiSearchCity(request: SearchCityRequest): Single<SearchCitiesResponse> {
        return legacyService.apiSearchCity(request)
    }

    /**
     * The entry id is a Long, and the attached file list comes back as EntryFilesResponse.
     */
    override fun apiEntryAttachedFiles(id: Long): Single<EntryFilesResponse> {
        return legacyService.apiEntryAttachedFiles(id)
    }

    /**
     * Restoring a client is a suspend legacy call answering with SuccessResponse.
     */
    override suspend fun restoring(request: RestoringRemoteClient): Result<SuccessResponse> {
        return legacyService.restoring(request)
    }

    /**
     * Client sources are listed, added by name, renamed by id and name, and deleted by id on
     * mainService.
     */
    override fun apiSourcesList(): Single<ClientsSourcesListResponse> {
        return mainService.apiSourcesList()
    }

    override fun apiUpdateSource(sourceId: Int, name: String): Single<AddSourceResponse> {
        return mainService.apiUpdateSource(sourceId, name)
    }

    override fun apiDeleteSource(sourceId: Int): Single<ErrorResponse> {
        return mainService.apiDeleteSource(sourceId)
    }

    override fun apiAddSource(sourceName: String): Single<AddSourceResponse> {
        return mainService.apiAddSource(sourceName)
    }

    /**
     * The record design is read and saved, and the save answers with the updated
     * RecordConfigDesign.
     */
    override fun apiGetRecordConfigDesign(): Single<RecordConfigDesign> {
        return mainService.apiGetRecordConfigDesign()
    }

    override fun apiSaveRecordConfigDesign(request: RecordConfigDesignRequest): Single<RecordConfigDesign> {
        return mainService.apiSaveRecordConfigDesign(request)
    }

    /**
     * workerId and a month string are forwarded unchanged.
     */
    override fun apiGetFixTimeSettings(
        workerId: Int,
        month: String
    ): Single<FixedTimeSettingsResponse> {
        return mainService.apiGetFixTimeSettings(workerId, month)
    }

    override fun apiSaveFixTimeSettings(request: SaveFixedTimeRequest): Single<ErrorResponse> {
        return mainService.apiSaveFixTimeSettings(request)
    }

    override fun apiCheckProperties(): Single<BookingPropertiesResponse> {
        return mainService.apiCheckProperties()
    }

    override fun apiLoadBrandPrice(): Single<BrandPriceResponse> {
        return mainService.apiLoadBrandPrice()
    }

    /**
     * Retention is a suspend Result call, unlike the Single bonus calls after it.
     */
    override suspend fun apiLoadRetention(request: RetentionRequest): Result<RetentionResponse> {
        return mainService.apiLoadRetention(request)
    }

    override fun apiDeleteBonusOperation(id: Int): Single<SuccessResponse> {
        return mainService.apiDeleteBonusOperation(id)
    }

    /**
     * Multi save and single save share SaveBonusRequest; the single form adds the bonus id.
     */
    override fun apiBonusesMultiSave(request: SaveBonusRequest): Single<ErrorResponse> {
        return mainService.apiBonusesMultiSave(request)
    }

    override fun apiBonusesSingleSave(@Path("id") id: Int, request: SaveBonusRequest): Single<ErrorResponse> {
        return mainService.apiBonusesSingleSave(id, request)
    }

    override fun apiLoadPremiumStatus(name: String): Single<PremiumResponse> {
        return mainService.apiLoadPremiumStatus(name)
    }

    /**
     * Bonus operations are filtered by a BonusOperationsRequest.
     */
    override fun apiLoadBonusOperations(request: BonusOperationsRequest): Single<BonusOperationResponse> {
        return mainService.apiLoadBonusOperations(request)
    }

    override fun apiLoadBonusProgram(id: Int): Single<BonusProgramResponse> {
        return mainService.apiLoadBonusProgram(id)
    }

    override fun apiRemoveBonusProgram(id: Int): Single<ErrorResponse> {
        return mainService.apiRemoveBonusProgram(id)
    }

    /**
     * Saving a bonus program takes its id and request and answers with SaveBonusResponse.
     */
    override fun apiSaveBonusProgram(
        id: Int,
        request: SaveBonusProgramRequest
    ): Single<SaveBonusResponse> {
        return mainService.apiSaveBonusProgram(id, request)
    }

    /**
     * Programs are paged with limit and offset, forwarded without change.
     */
    override fun apiLoadBonusPrograms(limit: Int, offset: Int): Single<BonusProgramsResponse> {
        return mainService.apiLoadBonusPrograms(limit, offset)
    }

    /**
     * A bonus fetched by id comes back as a DealResponse, the same type the deal calls below use.
     */
    override fun apiGetBonusById(id: Int): Single<DealResponse> {
        return mainService.apiGetBonusById(id)
    }

    override fun apiStopDeal(id: Int, v: Int): Single<DealResponse> {
        return mainService.apiStopDeal(id)
    }

    override fun apiStartDeal(id: Int, v: Int): Single<DealResponse> {
        return mainService.apiStartDeal(id)
    }

    /**
     * The deal id and SaveDealRequest are forwarded together.
     */
    override fun apiSaveDeal(id: Int, request: SaveDealRequest, v: Int): Single<DealResponse> {
        return mainService.apiSaveDeal(id, request)
    }

    /**
     * id, galleryId and description are all Ints, sent in this order.
     */
    override fun apiLoadDeal(id: Int, galleryId: Int, description: Int): Single<DealResponse> {
        return mainService.apiLoadDeal(id, galleryId, description)
    }

    override fun apiRemoveDeals(id: Int): Single<DealResponse> {
        return mainService.apiRemoveDeals(id)
    }

    /**
     * Deals are paged with limit and offset, as in apiLoadBonusPrograms.
     */
    override fun apiLoadDeals(limit: Int, offset: Int): Single<DealsResponse> {
        return mainService.apiLoadDeals(limit, offset)
    }

    override fun apiDealPayment(request: DealPaymentRequest): Single<ErrorResponse> {
        return mainService.apiDealPayment(request)
    }

    override fun apiLoadDealPackets(id: Int): Single<DealsPacketsResponse> {
        return mainService.apiLoadDealPackets(id)
    }

    /**
     * id plus start and end strings set a custom packet period.
     */
    override fun apiSetCustomPacket(
        id: Int,
        start: String,
        end: String
    ): Single<CustomPeriodResponse> {
        return mainService.apiSetCustomPacket(id, start, end)
    }

    /**
     * Upload target url and a MultipartBody.Part the caller has already built; no request body is
     * assembled here.
     */
    override fun apiLoadFile(url: String, file: MultipartBody.Part): Single<FileResponse> {
        return mainService.apiLoadFile(url, file)
    }

    /**
     * Suspend gallery by Long id, distinct from the legacy getClientGallery above.
     */
    override suspend fun apiGetClientGallery(id: Long): Result<ImagesResponse> {
        return mainService.apiGetClientGallery(id)
    }

    // apis

    override suspend fun apiRemoveClientImage(id: Long, clientId: Long): Result<SuccessResponse> =
        mainService.apiRemoveClientImage(id, clientId)

    /**
     * Client image add and remove take the image id first and the client id second, both Longs.
     */
    override suspend fun apiAddClientImage(id: Long, clientId: Long): Result<ImageResponse> =
        mainService.apiAddClientImage(id, clientId)

    /**
     * kotlin.Result is written out here, but it is the same type as the plain Result used
     * elsewhere, since Result is imported from kotlin.
     */
    override suspend fun apiLoadReviews(request: ReviewsRequest): kotlin.Result<ReviewsResponse> =
        mainService.apiLoadReviews(request)

    override fun apiLoadCities(iso: String): Single<CitiesResponse> = mainService.apiLoadCities(iso)

    override suspend fun apiSaveCertificateTemplate(request: CertificateTemplateSaveRequest): Result<SaveCertificateTemplateResponse> =
        mainService.apiSaveCertificateTemplate(request)

    /**
     * All categories and deal categories share ProfileCategoriesResponse.
     */
    override fun getAllCategories(): Single<ProfileCategoriesResponse> = mainService.getAllCategories()

    override fun getDealsCategories(): Single<ProfileCategoriesResponse> = mainService.getDealsCategories()

    /**
     * Profile image add and remove take a Long id and an Int type.
     */
    override suspend fun apiRemoveProfileImage(id: Long, type: Int): Result<SuccessResponse> =
        mainService.apiRemoveProfileImage(id, type)

    override suspend fun apiAddProfileImage(id: Long, type: Int): Result<ImageResponse> =
        mainService.apiAddProfileImage(id, type)

    override fun getLangs(): Single<LangResponse> = mainService.getLangs()

    /**
     * One of two apiLoadManualQueue overloads: this one takes a ManualRequest, the next takes an
     * Int id.
     */
    override suspend fun apiLoadManualQueue(request: ManualRequest): Result<ManualNotificationsResponse> =
        mainService.apiLoadManualQueue(request)

    override suspend fun apiLoadManualQueue(id: Int): Result<ManualNotificationsResponse> =
        mainService.apiLoadManualQueue(id)

    /**
     * messageId then channelId, forwarded unchanged.
     */
    override suspend fun apiConfirmManualNotification(messageId: Int, channelId: Int): Result<ErrorResponse> =
        mainService.apiConfirmManualNotification(messageId, channelId)

    /**
     * Multi cancel and delayed cancel use different request types and both answer with
     * ErrorResponse.
     */
    override fun apiMultiCancelNotifications(request: MultiCancelRequest): Single<ErrorResponse> =
        mainService.apiMultiCancelNotifications(request)

    override fun apiDelayCancelNotifications(request: MultiDelayRequest): Single<ErrorResponse> =
        mainService.apiDelayCancelNotifications(request)

    override fun apiCancelHint(channelId: Int): Single<ErrorResponse> =
        mainService.apiCancelHint(channelId)

    override suspend fun getFiltersByPlace(request: FilterRequest): Result<FiltersListResponse> =
        mainService.getFiltersByPlace(request)

    /**
     * Mailing info is fetched by id; type settings by a type name string.
     */
    override fun getMailingInfo(id: Int): Single<MailingInfoResponse> {
        return mainService.getMailingInfo(id)
    }

    override fun getMailingTypeSettings(type: String): Single<MailingTypeInfoResponse> {
        return mainService.getMailingTypeSettings(type)
    }

    override suspend fun getFilterItems(
            request: FilterItemsRequest
    ): kotlin.Result<FilterItemsResponse> = mainService.getFilterItems(request)

    override fun getMassMailingList(request: MailingListRequest): Single<MassMailingListResponse> {
        return mainService.getMassMailingList(request)
    }

    override fun getMailingStatuses(): Single<MailingStatusesResponse> = mainService.getMailingStatuses()

    override fun getMailingTypes(): Single<MailingChannelResponse> = mainService.getMailingTypes()

    /**
     * The mailing id comes first, then the receiver filter request.
     */
    override fun getMailingReceivers(id: Int, request: MailingReceiversRequest): Single<MailingReceiversResponse> =
            mainService.getMailingReceivers(id, request)

    /**
     * Удаление получателя рассылки
     * @param receiverId идентификатор получателя, который удалится из рассылки.
     *
     * @return ErrorResponse
     */
    override fun apiRemoveMailingReceiver(receiverId: Int, mailingId: Int): Single<ErrorResponse> =
            mainService.apiRemoveMailingReceiver(receiverId, mailingId)

    /**
     * Удаление массовой рассылки id рассылки
     *
     * @return ErrorResponse
     */
    override fun apiRemoveMailing(id: Int): Single<ErrorResponse> =
            mainService.apiRemoveMailing(id)

    /**
     * Объединение вызовов данных в 1 запрос:
     * - вызова детального списка с типами/статусом рассылки
     *
     * @return [MailingStatusesAndTypesResponse]
     */
    fun getMailingTypesAndStatuses(): Single<MailingStatusesAndTypesResponse> {
        // A helper defined here, not an override. It starts both calls and combines their results.
        val mailingStatusesObservable = getMailingStatuses()
        val mailingTypesObservable = getMailingTypes()

        // zip emits one combined response once both Singles succeed and fails as soon as either
        // fails. The BiFunction wrapper picks the RxJava overload that takes two sources and a
        // combiner.
        return Single.zip(
                mailingStatusesObservable,
                mailingTypesObservable,
                BiFunction { mailingStatuses, mailingTypes ->
                    MailingStatusesAndTypesResponse(mailingStatuses, mailingTypes)
                }
        )

    }

    /**
     * Объединение вызовов данных в 1 запрос:
     * - детальное описание типа канала рассылки
     *
     * @param typeName тип канала рассылки
     * @param request получатели рассылки
     *
     * @return [MailingTypeInfoAndPriceResponse] Ответ с комбинированными данными
     */
    fun getMailingTypeInfoAndPrice(
            typeName: String,
            typeId: Int,
            request: MailingPriceAndRecipientsCountRequest
    ): Single<MailingTypeInfoAndPriceResponse> {

        // typeName selects the type settings, while typeId goes to the price call. Note the
        // reversed argument order there: request first, then type.
        val observableInfo = getMailingTypeSettings(typeName)
        val observablePrice = getMailingPriceAndRecipientsCount(request, typeId)

        // Same zip behaviour as getMailingTypesAndStatuses: one combined value, or the first
        // error.
        return Single.zip(
                observableInfo,
                observablePrice,
                BiFunction { info, price ->
                    MailingTypeInfoAndPriceResponse(info, price)
                }
        )

    }

    /**
     * Сохранение рассылки
     *
     * @param id идентификатор редактируемой рассылки
     * @param mailingSaveRequest запрос, содержащий все данные рассылки
     *
     * @return MailingSaveResponse
     */
    override fun apiSaveMailing(id: Int?, mailingSaveRequest: MailingSaveRequest): Single<MailingSaveResponse> =
            mainService.apiSaveMailing(id, mailingSaveRequest)

    /**
     * Overload without an id, sent to a separate mainService method rather than passing a null id.
     */
    override fun apiSaveMailing(mailingSaveRequest: MailingSaveRequest): Single<MailingSaveResponse> =
            mainService.apiSaveMailing(mailingSaveRequest)

    /**
     * Project spheres, review graph and project details take no inputs.
     */
    override fun getProjectSpheres(): Single<ProjectStaticDataResponse> =
        mainService.getProjectSpheres()

    override fun getGraphReviews(): Single<GraphReviewsResponse> =
        mainService.getGraphReviews()

    override fun getProjectDetails(): Single<ProjectDetailsResponse> =
        mainService.getProjectDetails()

    override fun getSalesList(request: SalesListRequest): Single<SalesListResponse> =
            mainService.getSalesList(request)

    /**
     * The sales analytics date range strings are forwarded unchanged.
     */
    override fun getSalesAnalytics(dateStart: String, dateEnd: String): Single<SalesAnalyticsResponse> =
            mainService.getSalesAnalytics(dateStart, dateEnd)

    /**
     * The report type string is sent with a ReportsRequest.
     */
    override fun getReports(type: String, request: ReportsRequest): Single<SalesReportsResponse> =
        mainService.getReports(type, request)

    override fun getMailingPriceAndRecipientsCount(request: MailingPriceAndRecipientsCountRequest, type: Int): Single<MailingPriceResponse> =
            mainService.getMailingPriceAndRecipientsCount(request, type)

    /**
     * QR payment link and status are both read by the Long payment id.
     */
    override fun getQRCodePaymentLink(paymentId: Long): Single<QRCodeLinkResponse> =
            mainService.getQRCodePaymentLink(paymentId)

    override fun getQRCodeStatus(paymentId: Long): Single<QRCodeStatusResponse> =
            mainService.getQRCodeStatus(paymentId)

    override suspend fun getHistoryVersions(request: HistoryVersionsRequest): kotlin.Result<HistoryVersionsResponse> =
            try {
                // getOrThrow rethrows a failure from the service, and the catch turns it back into
                // a failure with the same exception. The outcome therefore mirrors the service
                // Result.
                kotlin.Result.success(mainService.getHistoryVersions(request).getOrThrow())
            } catch (throwable: Throwable) {
                kotlin.Result.failure(throwable)
            }

    /**
     * The mailing id and an Int status are forwarded together.
     */
    override fun stopMailing(id: Int, status: Int): Single<ErrorResponse> =
            mainService.stopMailing(id, status)

    /**
     * limit and offset are sent ahead of the filter request, in that order.
     */
    override suspend fun getSalarySchemesList(
            limit: Int,
            offset: Int,
            request: SalarySchemesRequest
    ): kotlin.Result<SalarySchemesListResponse> =
            mainService.getSalarySchemesList(limit, offset, request)

    override suspend fun getSalaryScheme(id: Long): kotlin.Result<SalarySchemeResponse> =
            mainService.getSalaryScheme(id)

    /**
     * The self-sales exceptions need both scheme and master ids; the company variant below needs
     * only the scheme id.
     */
    override suspend fun getSalarySchemesSelfSalesExceptions(
            schemeId: Long,
            masterId: Long
    ): kotlin.Result<SelfSalesExceptionsResponse> =
            mainService.getSalarySchemesSelfSalesExceptions(schemeId, masterId)

    override suspend fun getSalarySchemesCompanySalesExceptions(
            schemeId: Long
    ): kotlin.Result<CompanySalesExceptionsResponse> =
            mainService.getSalarySchemesCompanySalesExceptions(schemeId)

    /**
     * Salary scheme create, edit and delete all report through ErrorResponse in a Result.
     */
    override suspend fun apiSaveSalaryScheme(
        request: SalarySchemeCreateRequest
    ): Result<ErrorResponse> = mainService.apiSaveSalaryScheme(request)

    override suspend fun apiEditSalaryScheme(
        schemeId: Long,
        request: SalarySchemeEditRequest
    ): Result<ErrorResponse> = mainService.apiEditSalaryScheme(schemeId, request)

    override suspend fun apiDeleteSalaryScheme(
        schemeId: Long
    ): Result<ErrorResponse> = mainService.apiDeleteSalaryScheme(schemeId)

    override suspend fun apiLoadSalaryDashboard(
        request: SalaryDashboardRequest
    ): Result<SalaryDashboardResponse> = mainService.apiLoadSalaryDashboard(request)

    override suspend fun apiLoadSalaryBalance(
        request: SalaryBalanceRequest
    ): Result<SalaryBalanceResponse> = mainService.apiLoadSalaryBalance(request)

    /**
     * limit, offset, sort and request are forwarded in this order.
     */
    override suspend fun apiLoadOperations(
        limit: Int,
        offset: Int,
        sort: String,
        request: SalaryOperationsRequest
    ): Result<SalaryOperationsResponse> =
        mainService.apiLoadOperations(limit, offset, sort, request)

    override suspend fun apiGetOperationScheme(
        request: AccuralSchemeRequest
    ): Result<AccuralSchemeResponse> = mainService.apiGetOperationScheme(request)

    /**
     * Overload of apiSaveOperation taking two salary request parts, separate from the
     * SaveOperationRequest version earlier.
     */
    override suspend fun apiSaveOperation(
        qRequest: SaveSalaryOperationQRequest,
        fRequest: SaveSalaryOperationFRequest
    ): Result<ErrorResponse> = mainService.apiSaveOperation(qRequest, fRequest)

    override suspend fun apiDeleteOperation(
        id: Int
    ): Result<ErrorResponse> = mainService.apiDeleteOperation(id)

    override suspend fun apiGetPayment(
        id: Int
    ): Result<SalaryPaymentResponse> = mainService.apiGetPayment(id)

    override suspend fun apiGetAutoAccrual(
        id: Int
    ): Result<AccrualResponse> = mainService.apiGetAutoAccrual(id)

    override suspend fun apiGetAutoAccrualConfig(): Result<AutoAccuralConfigResponse> =
            mainService.apiGetAutoAccrualConfig()

    /**
     * active is an Int and date may be null, both passed unchanged.
     */
    override suspend fun apiUpdateAutoAccuralConfig(active: Int, date: String?): Result<AutoAccuralConfigResponse> =
            mainService.apiUpdateAutoAccuralConfig(active, date)

    override suspend fun apiGetNotificationList(notificationHistoryRequest: NotificationHistoryRequest): Result<NotificationHistoryResponse> =
            mainService.apiGetNotificationList(notificationHistoryRequest)

    /**
     * The windows calls share WindowsRequest; each answers with its own response type.
     */
    override suspend fun apiWindowsCheckAccess(request: WindowsRequest): Result<ErrorResponse> =
            mainService.apiWindowsCheckAccess(request)

    override suspend fun apiLoadWindowsByEmployee(request: WindowsRequest): Result<WindowsEmployeeResponse> =
            mainService.apiLoadWindowsByEmployee(request)

    override suspend fun apiLoadWindowsByService(request: WindowsRequest): Result<WindowsServiceResponse> =
            mainService.apiLoadWindowsByService(request)

    override suspend fun apiLoadWindowsByDate(request: WindowsRequest): Result<WindowsDateResponse> =
            mainService.apiLoadWindowsByDate(request)

    override suspend fun apiFeedback(request: QuestionRequest): Result<ErrorResponse> = mainService.apiFeedback(request)

    override suspend fun getStatisticsForClients(): Result<ClientsStatisticsResponse> = mainService.getStatisticsForClients()

    /**
     * Overload of apiDeletePayment taking a plain Int id, separate from the DeletePaymentRequest
     * version.
     */
    override suspend fun apiDeletePayment(id: Int): Result<ErrorResponse> = mainService.apiDeletePayment(id)
}
