/*
 * Puts the app's network services, stored settings and project database behind one object. The
 * class implements AuthService, LegacyService, MainService, ChatService, Preferences and
 * DatabaseQueryInterface by delegation, and also overrides most of their calls by hand. Each
 * override forwards to one of the six sources held by the constructor and returns that source's
 * Result without catching anything. A few calls do more after the response arrives: loading
 * workers refreshes GlobalScope and the schedule badge, saving a schedule writes last work days
 * back, chat-badge and badge-reset calls update BadgesHolder, and loaded projects are written to
 * the database. Several overrides drop or fix a version-like argument, and getInstance builds a
 * fresh object on every call.
 */
package ru.garnetix.beauty.business.common.data

import android.database.Cursor
import okhttp3.MultipartBody
import ru.garnetix.beauty.business.common.data.database.DatabaseManager
import ru.garnetix.beauty.business.common.data.database.DatabaseQueryInterface
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.RetrofitManager
import ru.garnetix.beauty.business.common.data.network.entity.BookingSettingResponse
import ru.garnetix.beauty.business.common.data.network.entity.CashboxListResponse
import ru.garnetix.beauty.business.common.data.network.entity.SmsListTypeResponse
import ru.garnetix.beauty.business.common.data.network.entity.request.BookingSettingRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.CheckContactsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.CheckKeyRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ConsentsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.CreateProjectRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.DatesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.DayModeRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.DialogCreateRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.DialogRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.DialogsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.EditCounterpartierRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.EditResourceServicesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.FeedbackRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.HistoryVersionsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.LoginRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ManualRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MembersRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MessagesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MoveRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiCancelRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiDatesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiDelayRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiEditReservationRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiEntryRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiReservationRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.NewEntriesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.NotificationHistoryRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.NotificationsSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.OperationsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.PermissionsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.PreviousEntriesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ProfileSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ProlongCertificateRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.QuestionRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ReadMessagesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.RecordConfigDesignRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.RecordInfoRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.RecordsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.RecoveryRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.RegistrationRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ReservationRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ResidueRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ResourceSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ResourcesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.RestoringRemoteClient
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
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveScheduleRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveUserRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ScheduleRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ScheduleWorkerRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SearchCityRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SendMessageRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ServiceTimeRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SoldCertificatesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.UpdateAppointmentRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.WorkerIntensityRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.WorkerNotificationsSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.WorkerSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.WorkerWeekRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.WorkersIntensityRequest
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
import ru.garnetix.beauty.business.common.data.network.entity.response.AccountTypeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.AddCityResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.AddEditResourceResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.AddImageResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.AddSourceResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.BadgesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.BankCardResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.BannersResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.BonusOperationResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.BonusProgramResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.BonusProgramsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.BookingPropertiesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.BrandPriceResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxesAndArticlesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CategoryResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CertificateInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CertificateProlongResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CheckKeyResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CheckRegistrationResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CitiesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientBonusesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientsArrayResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientsSourcesListResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientsStatisticsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ConsentsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CounterpartierResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CounterpartiesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CurrencyResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CustomPeriodResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DatesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DayModeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DealResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DeleteAppointmentResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DeleteImageResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DeletePaymentResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DeleteRecordWithRefundResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DeleteSaleResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DialogCreateResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DialogNotifyResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DialogsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.EntriesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.EntryFilesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.EntryResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.FavoriteResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.FeedbackUpdateResponse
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
import ru.garnetix.beauty.business.common.data.network.entity.response.MessageResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MessagesBadgeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MessagesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MobileCodeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MutliAppointmentResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationChannelsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationDashboardResponse2
import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationHistoryResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.OnlineBookingResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.OnlineStatusResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.OperationResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.OperationsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.PaymentSaveResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.PermissionResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.PermissionsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.PremiumResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.PrivateCategoryResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ProfileCategoriesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ProfileResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ProjectDetailsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ProjectResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ProjectStaticDataResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ProjectsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.PurseResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordConfigDesign
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.RefundDocumentResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.RegionInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ResendEmailResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ReservationResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ReviewsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.RoleResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SalePaymentViewResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SalePaymentsListInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SalePrepaymentResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SalePreviewInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SaleRefundResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SaleSaveResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SaveBonusResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SaveScheduleResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SearchCitiesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceResourcesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceTimeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ServicesListAutoCompleteResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ServicesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.StaticResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.StringResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SuccessResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.TgSessionResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.TgUserResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.TimesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.TokenResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.UserResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerCategoriesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerIntensityResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerNotificationsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerScheduleResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerWeekResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkersResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.cashflow_articles.ArticlesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.cashflow_articles.DeleteArticleResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.cashflow_articles.SaveArticleResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.AddBackgroundResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.AvailableBackgroundsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.CertificateOnlineSaleResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.FilterTemplatesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.InitPaymentResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.SaveCertificateTemplateResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.SoldCertificateResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.SoldCertificatesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.WriteOffCertificatesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.dashboard.DashboardAppointmentsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.dashboard.DashboardCashflowResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.dashboard.DashboardClientsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.dashboard.DashboardSalesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.dashboard.DashboardWorkoadResponse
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
import ru.garnetix.beauty.business.common.data.preferences.Preferences
import ru.garnetix.beauty.business.common.data.preferences.PreferencesImpl
import ru.garnetix.beauty.business.common.data.remote.entity.DNSConfig
import ru.garnetix.beauty.business.common.entity.DeviceRequest
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.User
import ru.garnetix.beauty.business.common.entity.VkRequest
import ru.garnetix.beauty.business.common.entity.banner.Banner
import ru.garnetix.beauty.business.common.entity.legacy_retention.DatePeriodForRetention
import ru.garnetix.beauty.business.common.entity.retrofit.response.DealsListResponse
import ru.garnetix.beauty.business.common.utils.BadgesHolder
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.core_network.accrual.AccrualSchemeRequest
import ru.garnetix.beauty.business.core_network.bonus.BonusOperationsRequest
import ru.garnetix.beauty.business.core_network.cashflow_articles.SaveArticleRequest
import ru.garnetix.beauty.business.core_network.certificetes.CertificateSaleRequest
import ru.garnetix.beauty.business.core_network.certificetes.CertificateSaleSaveRequest
import ru.garnetix.beauty.business.core_network.certificetes.CertificateTemplateSaveRequest
import ru.garnetix.beauty.business.core_network.client.AddEditClientRequest
import ru.garnetix.beauty.business.core_network.contacts.AddContactsRequest
import ru.garnetix.beauty.business.core_network.dashboard.DashboardRequest
import ru.garnetix.beauty.business.core_network.finance.EditAccountRequest
import ru.garnetix.beauty.business.core_network.finance.EditCashboxRequest
import ru.garnetix.beauty.business.core_network.finance.FinanceRequest
import ru.garnetix.beauty.business.core_network.journal.WorkerDayModeRequest
import ru.garnetix.beauty.business.core_network.mailing.MailingListRequest
import ru.garnetix.beauty.business.core_network.mailing.MailingPriceAndRecipientsCountRequest
import ru.garnetix.beauty.business.core_network.mailing.MailingReceiversRequest
import ru.garnetix.beauty.business.core_network.mailing.MailingSaveRequest
import ru.garnetix.beauty.business.core_network.payment.DeletePaymentRequest
import ru.garnetix.beauty.business.core_network.payment.PaymentRequest
import ru.garnetix.beauty.business.core_network.payment.PrepaymentRequest
import ru.garnetix.beauty.business.core_network.reservation.CancelReservationRequest
import ru.garnetix.beauty.business.core_network.services_for_worker.AddServicesToWorkerRequest

/**
 * Acts as a single entry point for all six data sources: it implements each of their interfaces,
 * and every shown method forwards to mainService unchanged, returning its Result as is, with no
 * catching or retrying here. The constructor is protected: instances come from getInstance, and
 * RepositoryImpl, the older layer's repository, extends this one.
 */
open class Repository protected constructor(
    private val authService: AuthService,
    private val legacyService: LegacyService,
    private val mainService: MainService,
    private val chatService: ChatService,
    private val preferences: Preferences,
    private val database: DatabaseManager
) : AuthService by authService,
    LegacyService by legacyService,
    MainService by mainService,
    ChatService by chatService,
    Preferences by preferences,
    DatabaseQueryInterface by database {

    /**
     * Gives the only outside ways to get a Repository, because the constructor is protected.
     * Neither member caches its result, so the companion keeps no shared instance and holds no
     * state of its own.
     */
    companion object {
        // Kotlin callers read Repository.instance; like getInstance() it hands out a Repository
        // over the services RetrofitManager holds now.
        val instance: Repository
            /**
             * Without this JvmName the getter would compile to getInstance(), the same JVM
             * signature as the function below, and the class would not build. Renaming it to
             * instance() lets Java callers use both names. Each read still runs getInstance() and
             * so returns a new object.
             */
            @JvmName("instance") get() = getInstance()

        /**
         * Reads the four services from RetrofitManager and the two local stores from their own
         * getInstance calls each time it runs, then wraps them in a new Repository. Note that the
         * MainService slot is filled with RetrofitManager.beautyService. Because nothing is
         * cached, two calls give two objects, and a branch id set through currentBranchId on one
         * is not seen through the other.
         */
        @JvmStatic
        fun getInstance(): Repository =
            Repository(
                RetrofitManager.authService,
                RetrofitManager.legacyService,
                RetrofitManager.beautyService,
                RetrofitManager.chatService,
                PreferencesImpl.getInstance(),
                DatabaseManager.getInstance()
            )
    }

    /**
     * Passes the country, source, version and app strings to mainService in the same order. Unlike
     * mobileCodeApiCall further down, nothing here is rewritten before sending or stored
     * afterwards.
     */
    override suspend fun getLoginTypes(
        country: String,
        source: String,
        version: String,
        app: String
    ): Result<LoginTypesResponse> {
        return mainService.getLoginTypes(country, source, version, app)
    }

    /**
     * Sends the caller's PermissionsRequest as built. Any network or parsing failure stays inside
     * the returned Result, because this layer adds no try or recovery.
     */
    override suspend fun getPermissionsApiCall(request: PermissionsRequest): Result<PermissionsResponse> {
        return mainService.getPermissionsApiCall(request)
    }

    /**
     * Loads one permission by its id and returns the same PermissionResponse type that
     * apiAddPermission and apiUpdatePermission return, so a screen can read all three results the
     * same way.
     */
    override suspend fun getPermissionApiCall(id: Int): Result<PermissionResponse> {
        return mainService.getPermissionApiCall(id)
    }

    /**
     * The salary argument is an Int passed through unchanged; this class gives it no meaning of
     * its own.
     */
    override suspend fun getRolesApiCall(salary: Int): Result<RoleResponse> {
        return mainService.getRolesApiCall(salary)
    }

    /**
     * Worker filters travel as a map of strings, so callers must turn numbers into text
     * themselves. Unlike apiLoadWorkers, this call neither refreshes GlobalScope.workers nor
     * touches the schedule badge.
     */
    override suspend fun getWorkersApiCall(params: Map<String, String>): Result<WorkersResponse> {
        return mainService.getWorkersApiCall(params)
    }

    /**
     * Only the id from the caller reaches mainService. A call made with settings = 0 still sends
     * 1, so callers cannot turn the settings part of the response off through this method.
     */
    override suspend fun getWorkerApiCall(id: Int, settings: Int): Result<WorkerResponse> {
        // The worker is always requested with settings = 1.
        return mainService.getWorkerApiCall(id, 1)
    }

    /**
     * Removes the image with this file id from the worker. The file is identified by a Long and
     * the worker by an Int, the same order and types that apiAddWorkerImage uses.
     */
    override suspend fun apiRemoveWorkerImage(file: Long, worker: Int): Result<DeleteImageResponse> {
        return mainService.apiRemoveWorkerImage(file, worker)
    }

    /**
     * Links a file id to the worker rather than uploading bytes, so the file must already have an
     * id before this call is made.
     */
    override suspend fun apiAddWorkerImage(file: Long, worker: Int): Result<AddImageResponse> {
        return mainService.apiAddWorkerImage(file, worker)
    }

    /**
     * Creates a permission from a plain string map. apiUpdatePermission takes the same kind of map
     * plus the id of the permission to change.
     */
    override suspend fun apiAddPermission(request: Map<String, String>): Result<PermissionResponse> {
        return mainService.apiAddPermission(request)
    }

    /**
     * Deletion answers with an ErrorResponse rather than the PermissionResponse that the add, load
     * and update calls return.
     */
    override suspend fun deletePermissionApiCall(id: Int): Result<ErrorResponse> {
        return mainService.deletePermissionApiCall(id)
    }

    /**
     * Sends the id and the string map to mainService in that order and returns the updated
     * permission as a PermissionResponse.
     */
    override suspend fun apiUpdatePermission(id: Int, request: Map<String, String>): Result<PermissionResponse> =
        mainService.apiUpdatePermission(id, request)

    override suspend fun mobileCodeApiCall(used: Int, version: Int): Result<MobileCodeResponse> {
        // The list is always requested in version 3
        val mobileCodeResponse = mainService.mobileCodeApiCall(used, 3)
        // Runs only on success. It copies data?.mobileCodes into the singleton from the other
        // Preferences class in ru.garnetix.beauty.business.common.preferences, not into the
        // injected preferences field. A null data or null list is passed on as null, and a failed
        // call leaves the stored countries as they were.
        mobileCodeResponse.getOrNull()?.let {
            ru.garnetix.beauty.business.common.preferences.Preferences.getInstance().setCountries(
                it.data?.mobileCodes)
        }
        // Returns the original Result whether or not the copy ran, so callers still see failures
        // and the full response.
        return mobileCodeResponse
    }

    /**
     * Each get/set pair from here on reads or writes one value on the injected preferences object.
     * Whether and where a value lasts beyond the process depends only on that Preferences
     * implementation.
     */
    override fun isPresentationShown(): Boolean = preferences.isPresentationShown

    /**
     * Writes the flag straight through with no check. isPresentationShown reads the same property
     * back.
     */
    override fun setPresentationShown(value: Boolean) {
        preferences.isPresentationShown = value
    }

    /**
     * The DNS value is a plain string. setDns below stores whatever it is given without checking
     * it, so an empty string is stored like any other value.
     */
    override fun getDns(): String = preferences.dns

    override fun setDns(value: String) {
        preferences.dns = value
    }

    /**
     * setFile takes a String while getFile returns a DNSConfig, so any conversion between the two
     * forms happens inside preferences and not in this class.
     */
    override fun setFile(file: String) {
        preferences.setFile(file)
    }

    override fun getFile(): DNSConfig = preferences.getFile()

    /**
     * Reads the schedule-hint flag. setScheduleHintShown below writes the same property, so a
     * screen can show the hint once and then store true.
     */
    override fun isScheduleHintShown(): Boolean = preferences.isScheduleHintShown

    override fun setScheduleHintShown(value: Boolean) {
        preferences.isScheduleHintShown = value
    }

    /**
     * Notification-hint flag, read and written on the same preferences property by the pair of
     * methods here.
     */
    override fun isNotificationHintShown(): Boolean = preferences.isNotificationHintShown

    override fun setNotificationHintShown(value: Boolean) {
        preferences.isNotificationHintShown = value
    }

    /**
     * The region is kept as a plain string. Neither this getter nor setRegion checks its format.
     */
    override fun getRegion(): String = preferences.region

    override fun setRegion(value: String) {
        preferences.region = value
    }

    /**
     * Manual-sending flag as a Boolean property on preferences, toggled by
     * setManualSendingEnabled.
     */
    override fun isManualSendingEnabled(): Boolean = preferences.isManualSendingEnabled

    override fun setManualSendingEnabled(value: Boolean) {
        preferences.isManualSendingEnabled = value
    }

    /**
     * Remembers which sales tab was last active, as a string. The set of allowed tab values is not
     * checked here.
     */
    override fun getSalesActiveTab(): String = preferences.salesActiveTab

    override fun setSalesActiveTab(value: String) {
        preferences.salesActiveTab = value
    }

    /**
     * Banners are read and written as one List<Banner>, so a caller that wants to change one
     * banner must pass the whole list to setMenuBanners.
     */
    override fun getMenuBanners(): List<Banner> = preferences.menuBanners

    override fun setMenuBanners(value: List<Banner>) {
        preferences.menuBanners = value
    }

    /**
     * Timer values here are Longs stored as given. The unit and the point they count from are left
     * to the callers that compare them.
     */
    override fun getMenuBannersTimer(): Long = preferences.menuBannersTimer

    override fun setMenuBannersTimer(value: Long) {
        preferences.menuBannersTimer = value
    }

    /**
     * Clients timer, a Long read and written on preferences with no conversion in either
     * direction.
     */
    override fun getClientsTimer(): Long = preferences.clientsTimer

    override fun setClientsTimer(value: Long) {
        preferences.clientsTimer = value
    }

    /**
     * An Int count of saved clients, stored and read back as is.
     */
    override fun getSavedClients(): Int = preferences.savedClients

    override fun setSavedClients(value: Int) {
        preferences.savedClients = value
    }

    /**
     * Timer for the online status, a Long kept alongside the saved status that setOnlineStatus
     * stores.
     */
    override fun getOnlineStatusTimer(): Long = preferences.onlineStatusTimer

    override fun setOnlineStatusTimer(value: Long) {
        preferences.onlineStatusTimer = value
    }

    /**
     * Stores an OnlineStatusResponse.Status, the same type getSavedOnlineStatus returns. This lets
     * a status fetched by apiGetOnlineState be kept without a new request.
     */
    override fun setOnlineStatus(onlineStatus: OnlineStatusResponse.Status) {
        preferences.setOnlineStatus(onlineStatus)
    }

    override fun getSavedOnlineStatus(): OnlineStatusResponse.Status =
        preferences.getSavedOnlineStatus()

    /**
     * The banner schedule value is kept per company id, so two companies keep separate values. The
     * setter takes the Long value first and the company second, while the getter needs only the
     * company.
     */
    override fun getStatusBannerSchedule(companyId: Int): Long =
        preferences.getStatusBannerSchedule(companyId)

    override fun setStatusBannerSchedule(status: Long, companyId: Int) {
        preferences.setStatusBannerSchedule(status, companyId)
    }

    /**
     * The update-dialog state is written through setUpdateDialogShow and read through
     * isUpdateDialogShown. Both are method calls on preferences rather than the property access
     * most flags here use.
     */
    override fun setUpdateDialogShow(state: Boolean) {
        preferences.setUpdateDialogShow(state)
    }

    /**
     * Tells whether a newer app version is needed. setNeedUpdateVersion below writes the same
     * Boolean property on preferences.
     */
    override fun isNeedUpdateVersion(): Boolean = preferences.isNeedUpdateVersion

    override fun setNeedUpdateVersion(value: Boolean) {
        preferences.isNeedUpdateVersion = value
    }

    /**
     * Reads the state that setUpdateDialogShow stores; it is kept apart from isNeedUpdateVersion.
     */
    override fun isUpdateDialogShown(): Boolean = preferences.isUpdateDialogShown()

    /**
     * Keeps an Int version number of the last closed banner, which code elsewhere can compare with
     * the current banner to decide whether to show it again.
     */
    override fun getLastVersionOfClosedBanner(): Int = preferences.lastVersionOfClosedBanner

    override fun setLastVersionOfClosedBanner(value: Int) {
        preferences.lastVersionOfClosedBanner = value
    }

    /**
     * The week's start day is an Int read and written through preferences. Its numbering scheme is
     * not fixed by this class.
     */
    override fun getStartDayOfWeek(): Int = preferences.startDayOfWeek

    override fun setStartDayOfWeek(value: Int) {
        preferences.startDayOfWeek = value
    }

    /**
     * getStartDay and getFileServer only read their values. No override in this class writes
     * either of them.
     */
    override fun getStartDay(): Int =
        preferences.startDay

    override fun getFileServer(): String =
        preferences.fileServer

    /**
     * Returns a Pair whose halves may each be null, so callers must handle a missing period on
     * either side.
     */
    override fun getSavedRetentionPeriod(): Pair<DatePeriodForRetention?, DatePeriodForRetention?> =
        preferences.savedRetentionPeriod

    /**
     * Both periods are required and non-null, and they are saved together in one call.
     */
    override fun saveRetentionPeriod(
        visitPeriod: DatePeriodForRetention,
        returnPeriod: DatePeriodForRetention,
    ) {
        preferences.saveRetentionPeriod(visitPeriod, returnPeriod)
    }

    /**
     * The main dashboard period is saved as a string id. getDashboardMainPeriod may return null,
     * so callers need a default.
     */
    override fun saveDashboardMainPeriod(id: String) {
        preferences.saveDashboardMainPeriod(id)
    }

    override fun getDashboardMainPeriod(): String? {
        return preferences.getDashboardMainPeriod()
    }

    /**
     * Secondary dashboard period, saved as a string id. Its getter below may return null, like the
     * main one.
     */
    override fun saveDashboardSecondaryPeriod(id: String) {
        preferences.saveDashboardSecondaryPeriod(id)
    }

    override fun getDashboardSecondaryPeriod(): String? {
        return preferences.getDashboardSecondaryPeriod()
    }

    /**
     * Custom period start as a string. Its getter can return null, so callers must handle an unset
     * value.
     */
    override fun saveCustomStart(start: String) {
        preferences.saveCustomStart(start)
    }

    override fun getCustomStart(): String? {
        return preferences.getCustomStart()
    }

    /**
     * Unlike the start pair, the matching getter here is named getDashboardCustomEnd. Both calls
     * go straight to preferences.
     */
    override fun saveCustomEnd(end: String) {
        preferences.saveCustomEnd(end)
    }

    override fun getDashboardCustomEnd(): String? {
        return preferences.getDashboardCustomEnd()
    }

    /**
     * Start of the custom comparison range as a string; getCustomComparisonStart may return null.
     */
    override fun saveCustomComparisonStart(start: String) {
        preferences.saveCustomComparisonStart(start)
    }

    override fun getCustomComparisonStart(): String? {
        return preferences.getCustomComparisonStart()
    }

    /**
     * End of the custom comparison range, paired with getCustomComparisonEnd, which may return
     * null.
     */
    override fun saveCustomComparisonEnd(end: String) {
        preferences.saveCustomComparisonEnd(end)
    }

    override fun getCustomComparisonEnd(): String? {
        return preferences.getCustomComparisonEnd()
    }

    /**
     * Takes no argument, so through this class the requirements can only be marked as viewed. No
     * override here clears the mark.
     */
    override fun saveDealPhotoRequirementsViewed() {
        preferences.saveDealPhotoRequirementsViewed()
    }

    override fun getDealPhotoRequirementsViewed(): Boolean {
        return preferences.getDealPhotoRequirementsViewed()
    }

    /**
     * Marks the first launch as done. isAppFirstTimeLaunch reads the state, and nothing in this
     * class resets it.
     */
    override fun setAppFirstTimeLaunched() {
        preferences.setAppFirstTimeLaunched()
    }

    override fun isAppFirstTimeLaunch(): Boolean {
        return preferences.isAppFirstTimeLaunch()
    }

    /**
     * Returns Unit rather than a Result. Any exception mainService throws while handling the app
     * going to the background reaches the caller, because nothing here catches it.
     */
    override suspend fun doApplicationInBackground() {
        mainService.doApplicationInBackground()
    }

    /**
     * Foreground counterpart of doApplicationInBackground. It is also suspend, returns nothing and
     * does not catch anything.
     */
    override suspend fun doApplicationInForeground() {
        mainService.doApplicationInForeground()
    }

    /**
     * The response type is Result<Any>, so callers get no typed body from sending the device
     * token.
     */
    override suspend fun apiSendDeviceTokenApiCall(request: DeviceRequest): Result<Any> =
        authService.apiSendDeviceTokenApiCall(request)

    /**
     * Overload for social logins that supply a string token plus a device. The VkRequest overload
     * below carries its data in one request object instead.
     */
    override suspend fun addSocialTokenApiCall(
        socialName: String,
        token: String,
        device: String,
    ): Result<UserResponse> =
        authService.addSocialTokenApiCall(socialName, token, device)

    /**
     * Overload chosen when the caller has a VkRequest. Kotlin picks between the two
     * addSocialTokenApiCall versions by the type of the second argument.
     */
    override suspend fun addSocialTokenApiCall(
        socialName: String,
        request: VkRequest,
    ): Result<UserResponse> =
        authService.addSocialTokenApiCall(socialName, request)

    /**
     * Asks authService for a Telegram session link. apiCheckTelegram and apiAuthTelegram below
     * take the string id that follows from it.
     */
    override suspend fun apiGetTgLink(): Result<TgSessionResponse> =
        authService.apiGetTgLink()

    /**
     * Logs in from a URL string handed to authService as is, returning the same UserResponse type
     * as the other login calls.
     */
    override suspend fun apiLoginAlpha(url: String): Result<UserResponse> {
        return authService.apiLoginAlpha(url)
    }

    /**
     * Activation needs the phone number, key and code together, passed in that order.
     */
    override suspend fun apiUserActivation(phoneNumber: String, key: String, code: String): Result<UserResponse> {
        return authService.apiUserActivation(phoneNumber, key, code)
    }

    /**
     * Logout takes the token explicitly and returns Result<Any>. This class clears no local user
     * or project data here; deleteUser and deleteAllProjects are separate calls.
     */
    override suspend fun apiLogout(token: String): Result<Any> {
        return authService.apiLogout(token)
    }

    /**
     * Checks a number for existing registration and returns a CheckRegistrationResponse, which
     * callers can use to choose between apiLogin and apiRegistration.
     */
    override suspend fun apiCheckRegistration(number: String): Result<CheckRegistrationResponse>
    {
        return authService.apiCheckRegistration(number)
    }

    /**
     * Registration, login and recovery below all return UserResponse, so the code after
     * authentication can treat the three results alike.
     */
    override suspend fun apiRegistration(request: RegistrationRequest): Result<UserResponse> {
        return authService.apiRegistration(request)
    }

    override suspend fun apiLogin(request: LoginRequest): Result<UserResponse> {
        return authService.apiLogin(request)
    }

    override suspend fun apiRecovery(request: RecoveryRequest): Result<UserResponse> {
        return authService.apiRecovery(request)
    }

    /**
     * Saves user data through authService. It does not call saveUserToDB, so the local copy is
     * updated only if a caller does that itself.
     */
    override suspend fun apiUserSave(request: SaveUserRequest): Result<UserResponse> {
        return authService.apiUserSave(request)
    }

    /**
     * Sends a CheckKeyRequest and returns a CheckKeyResponse, kept separate from activation.
     */
    override suspend fun apiCheckKey(request: CheckKeyRequest): Result<CheckKeyResponse> {
        return authService.apiCheckKey(request)
    }

    /**
     * Deactivates the account with no arguments, relying on whatever session authService already
     * holds.
     */
    override suspend fun apiDeactivation(): Result<ErrorResponse> {
        return authService.apiDeactivation()
    }

    /**
     * Validates a token string and returns the matching user as a UserResponse.
     */
    override suspend fun apiCheckToken(token: String): Result<UserResponse> {
        return authService.apiCheckToken(token)
    }

    /**
     * Asks for the email to be sent again. There is no argument, so the target address comes from
     * the server side.
     */
    override suspend fun apiResendEmail(): Result<ResendEmailResponse> {
        return authService.apiResendEmail()
    }

    /**
     * Exchanges a token for a TokenResponse for the given Int id.
     */
    override suspend fun apiExchangeToken(token: String, id: Int): Result<TokenResponse> =
        authService.apiExchangeToken(token, id)

    /**
     * Checks a Telegram user by string id without logging in. apiAuthTelegram below logs in with
     * the same id.
     */
    override suspend fun apiCheckTelegram(id: String): Result<TgUserResponse> =
        authService.apiCheckTelegram(id)

    override suspend fun apiAuthTelegram(id: String): Result<UserResponse> =
        authService.apiAuthTelegram(id)

    /**
     * Service list filters are passed as a string map to mainService.
     */
    override suspend fun getServicesApiCall(params: Map<String, String>): Result<ServicesResponse> =
        mainService.getServicesApiCall(params)

    /**
     * Categories are filtered by a string map, in the same style as getServicesApiCall.
     */
    override suspend fun getCategoriesApiCall(params: Map<String, String>): Result<CategoryResponse> =
        mainService.getCategoriesApiCall(params)

    /**
     * Needs both the service id and the company id; the service id comes first.
     */
    override suspend fun getServiceApiCall(serviceId: Int, companyId: Int): Result<ServiceResponse> =
        mainService.getServiceApiCall(serviceId, companyId)

    /**
     * Takes no argument, so the groups come from the server's current company context.
     */
    override suspend fun apiGetGroupClients(): Result<GroupsResponse> =
        mainService.apiGetGroupClients()

    /**
     * Updates name and color together, so a caller changing only one must resend the other as it
     * is now.
     */
    override suspend fun doUpdateGroupApiCall(
        groupId: Int,
        nameGroup: String,
        color: String,
    ): Result<GroupResponse> =
        mainService.doUpdateGroupApiCall(groupId, nameGroup, color)

    /**
     * Creates a group from a name and a color string, returning a GroupResponse like the update
     * and delete calls.
     */
    override suspend fun doCreateGroupApiCall(nameGroup: String, color: String): Result<GroupResponse> =
        mainService.doCreateGroupApiCall(nameGroup, color)

    /**
     * Deletion returns a GroupResponse rather than an ErrorResponse, unlike most delete calls in
     * this class.
     */
    override suspend fun doDeleteGroupApiCall(groupId: Int): Result<GroupResponse> =
        mainService.doDeleteGroupApiCall(groupId)

    /**
     * Both lists are ArrayList<String> of ids. Every client id is sent with every group id in one
     * request, for example two clients and three groups go out in a single call.
     */
    override suspend fun doAddClientsToGroupApiCall(
        clientsIds: ArrayList<String>,
        groupsIds: ArrayList<String>,
    ): Result<GroupResponse> =
        mainService.doAddClientsToGroupApiCall(clientsIds, groupsIds)

    /**
     * Убрать клиентов из группы
     *
     * @param clientsIds - перечень IDs клиентов
     * @param groupsIds - IDs групп
     * @return ответ сервера
     */
    override suspend fun doRemoveClientsFromGroupApiCall(
        clientsIds: ArrayList<String>,
        groupsIds: ArrayList<String>
    ): Result<GroupResponse> = mainService.doRemoveClientsFromGroupApiCall(clientsIds, groupsIds)

    /**
     * Refreshes the in-memory worker lists from a successful load and moves the schedule badge. It
     * is called from apiLoadWorkers only after a success.
     */
    private fun updateWorkers(response: WorkersResponse) {
        // A null worker list is treated as empty, so a response without workers clears
        // GlobalScope.workers instead of leaving the old list in place.
        val workers = response.data.workers ?: mutableListOf()
        // Wraps the list in a new ArrayList, so adding or removing items in GlobalScope.workers
        // later does not change the response list. The worker objects themselves are still shared.
        GlobalScope.workers = ArrayList(workers)
        // copy() makes a separate object for each worker, so setting lastWorkDay on a worker in
        // GlobalScope.workers, as apiSaveSchedule does, leaves cleanWorkers unchanged. The copy is
        // shallow, so nested mutable fields would still be shared.
        GlobalScope.cleanWorkers = workers.map { it.copy() }.toMutableList()

        // Roles "3" and "5" don't get the schedule badge
        if (workers.isNotEmpty() &&
            getCheckedProject().roleId != "3" &&
            getCheckedProject().roleId != "5") {
            // Passes the largest non-null lastWorkDay to the badge. If every worker's value is
            // null, maxOrNull gives null and that null is passed on. Because of the isNotEmpty
            // check, an empty list skips the badge and never reads the checked project.
            BadgesHolder.updateBadgesSchedule(getCheckedProject().id, workers.mapNotNull {
                it.lastWorkDay
            }.maxOrNull())
        }
    }

    /**
     * Sets the chat badge for the company to the count in the response and hands the response back
     * unchanged.
     */
    private fun resetMessages(
        badgeResponse: MessagesBadgeResponse,
        company: Int
    ): MessagesBadgeResponse {
        // The count comes from badgeResponse.data.count, which the code reads without a null check
        // on data.
        BadgesHolder.updateBadgesChat(badgeResponse.data.count, company)
        return badgeResponse
    }

    /**
     * Удаляет услугу
     *
     * @param url ссылка на api для сохранения/получения данных карточки услуги
     * @return ответ сервера
     */
    override suspend fun doDeleteServiceApiCall(url: String): Result<ErrorResponse> =
        mainService.doDeleteServiceApiCall(url)

    /**
     * Channels are loaded for the date range given as two strings, start first.
     */
    override suspend fun getNotificationChannels(
        dateStart: String,
        dateEnd: String
    ): Result<NotificationChannelsResponse> =
        mainService.getNotificationChannels(dateStart, dateEnd)

    /**
     * Same date-range arguments as getNotificationChannels, sent to the second dashboard endpoint.
     */
    override suspend fun apiLoadNotificationDashboard2(
        dateStart: String,
        dateEnd: String
    ): Result<NotificationDashboardResponse2> =
        mainService.apiLoadNotificationDashboard2(dateStart, dateEnd)

    /**
     * Autocomplete takes a query and a limit on the number of results, both passed on unchanged.
     */
    override suspend fun getServicesListForAutoComplete(
        query: String,
        limit: Int
    ): Result<ServicesListAutoCompleteResponse> =
        mainService.getServicesListForAutoComplete(query, limit)

    /**
     * Сохранить услугу
     * @param url ссылка на Api для сохранения/получения данных карточки услуги
     * @param request параметры запроса
     * @return ответ сервера
     */
    override suspend fun doUpdateServiceApiCall(
        url: String,
        request: Map<String, String>
    ): Result<ServiceResponse> = mainService.doUpdateServiceApiCall(url, request)

    /**
     * Creates a private category by name only, returning a PrivateCategoryResponse like the update
     * and delete calls below.
     */
    override suspend fun doCreateCategoryApiCall(name: String): Result<PrivateCategoryResponse> =
        mainService.doCreateCategoryApiCall(name)

    /**
     * Renames the category with this id. The id comes first, then the new name.
     */
    override suspend fun doUpdateCategoryApiCall(
        categoryId: Int,
        name: String
    ): Result<PrivateCategoryResponse> = mainService.doUpdateCategoryApiCall(categoryId, name)

    /**
     * Deletion returns the same PrivateCategoryResponse type that create and update return.
     */
    override suspend fun doDeleteCategoryApiCall(categoryId: Int): Result<PrivateCategoryResponse> =
        mainService.doDeleteCategoryApiCall(categoryId)

    /**
     * The return type is not written out, so it is taken from mainService.getAgentInfo. Changing
     * that interface changes this method's type too.
     */
    override suspend fun getAgentInfo() = mainService.getAgentInfo()

    /**
     * Inferred return type as well; the token string goes to mainService unchanged.
     */
    override suspend fun doCreateAgent(token: String) = mainService.doCreateAgent(token)

    /**
     * Eight arguments go through in the same order, ending with limit and offset for paging. For
     * example, limit 20 and offset 40 ask for the third page of twenty.
     */
    override suspend fun getLostClients(
        companyId: Int,
        workerId: Int,
        startReturnDate: String,
        endReturnDate: String,
        startVisitDate: String,
        endVisit: String,
        limit: Int,
        offset: Int,
    ) = mainService.getLostClients(companyId, workerId, startReturnDate, endReturnDate, startVisitDate, endVisit, limit, offset)

    /**
     * Same eight arguments and order as getLostClients, sent to the new-clients endpoint.
     */
    override suspend fun getLostNewClients(
        companyId: Int,
        workerId: Int,
        startReturnDate: String,
        endReturnDate: String,
        startVisitDate: String,
        endVisit: String,
        limit: Int,
        offset: Int,
    ) = mainService.getLostNewClients(companyId, workerId, startReturnDate, endReturnDate, startVisitDate, endVisit, limit, offset)

    /**
     * The record config detail is read and saved with string maps, both returning types inferred
     * from mainService.
     */
    override suspend fun getRecordConfigDetail(request: Map<String, String>) = mainService.getRecordConfigDetail(request)

    override suspend fun saveRecordConfigDetail(request: Map<String, String>) = mainService.saveRecordConfigDetail(request)

    /**
     * Takes a HashMap rather than a Map, so callers must pass that concrete type.
     */
    override suspend fun saveSmsSettings(request: HashMap<String, String>) = mainService.saveSmsSettings(request)

    /**
     * Master-service update and delete both take a URL plus a string map, like
     * doUpdateServiceApiCall.
     */
    override suspend fun doUpdateMasterServiceApiCall(url: String, request: Map<String, String>) =
        mainService.doUpdateMasterServiceApiCall(url, request)

    override suspend fun doDeleteMasterServiceApiCall(url: String, request: Map<String, String>) =
        mainService.doDeleteMasterServiceApiCall(url, request)

    /**
     * Certificate templates are filtered by a string map, and the return type follows mainService.
     */
    override suspend fun getCertificateTemplates(request: Map<String, String>) = mainService.getCertificateTemplates(request)

    /**
     * Sold certificates are filtered by a SoldCertificatesRequest; getSoldCertificate below loads
     * one by its Int id.
     */
    override suspend fun getSoldCertificates(request: SoldCertificatesRequest): Result<SoldCertificatesResponse> =
        mainService.getSoldCertificates(request)

    /**
     * Written-off certificates use a separate WrittenOffsRequest and response type from the sold
     * list.
     */
    override suspend fun getWriteOffCertificates(request: WrittenOffsRequest): Result<WriteOffCertificatesResponse>
    = mainService.getWriteOffCertificates(request)

    override suspend fun getSoldCertificate(certificateId: Int): Result<SoldCertificateResponse>
        = mainService.getSoldCertificate(certificateId)

    /**
     * Passes template and stop by name, so swapping the two Int arguments in mainService's
     * signature would not silently mix them up here.
     */
    override suspend fun certificateChangeSellOnline(
        template: Int,
        stop: Int
    ): Result<CertificateOnlineSaleResponse> =
        mainService.certificateChangeSellOnline(
            template = template,
            stop = stop
        )

    /**
     * onlyUploaded is an Int flag forwarded as is.
     */
    override suspend fun getAvailableBackgrounds(onlyUploaded: Int): Result<AvailableBackgroundsResponse> =
        mainService.getAvailableBackgrounds(onlyUploaded)

    /**
     * Adds a background from an id and a path string.
     */
    override suspend fun addCertificateBackground(id: String, path: String): Result<AddBackgroundResponse> =
        mainService.addCertificateBackground(id, path)

    /**
     * Changes a template's status by two Int ids, template first.
     */
    override suspend fun changeTemplateStatus(templateId: Int, statusId: Int): Result<ErrorResponse> =
        mainService.changeTemplateStatus(templateId, statusId)

    /**
     * Starting a certificate payment returns an InitPaymentResponse. saveCertificateSale below
     * takes a separate save request.
     */
    override suspend fun certificatesInitPayment(request: CertificateSaleRequest): Result<InitPaymentResponse> =
        mainService.certificatesInitPayment(request)

    override suspend fun saveCertificateSale(request: CertificateSaleSaveRequest): Result<ErrorResponse> =
        mainService.saveCertificateSale(request)

    /**
     * Extends a certificate's validity and returns a CertificateProlongResponse.
     */
    override suspend fun prolongCertificate(request: ProlongCertificateRequest): Result<CertificateProlongResponse> =
        mainService.prolongCertificate(request)

    /**
     * Blocks certificates by a single Int id and reports through an ErrorResponse.
     */
    override suspend fun blockCertificates(id: Int): Result<ErrorResponse> =
        mainService.blockCertificates(id)

    /**
     * Takes no filter arguments, so the template filter set is decided on the server side.
     */
    override suspend fun filterTemplates(): Result<FilterTemplatesResponse> {
        return mainService.filterTemplates()
    }

    /**
     * Fetches banners only. Storing them locally is a separate setMenuBanners call.
     */
    override suspend fun apiBanners(): Result<BannersResponse> {
        return mainService.apiBanners()
    }

    override suspend fun apiGetSmsSettings(): Result<SmsSettingsResponse> {
        return mainService.apiGetSmsSettings()
    }

    /**
     * The sale id is a Long, like the other sale and payment ids in this part of the class.
     */
    override suspend fun apiGetSalePreviewInfo(saleId: Long): Result<SalePreviewInfoResponse> {
        return mainService.apiGetSalePreviewInfo(saleId)
    }

    override suspend fun apiGetLisNotificationType(): Result<SmsListTypeResponse> {
        return mainService.apiGetLisNotificationType()
    }

    /**
     * Save and refund use different request and response types, so a refund sale cannot be sent
     * through apiSaveSale by mistake.
     */
    override suspend fun apiSaveSale(request: SaleSaveRequest): Result<SaleSaveResponse> {
        return mainService.apiSaveSale(request = request)
    }

    override suspend fun apiSaveSaleForRefund(request: SaleRefundRequest): Result<SaleRefundResponse> {
        return mainService.apiSaveSaleForRefund(request = request)
    }

    /**
     * Here the sale id is a String, unlike the Long ids used by apiGetSalePreviewInfo and
     * apiGetSalePaymentList.
     */
    override suspend fun apiRemoveSale(saleId: String): Result<DeleteSaleResponse> {
        return mainService.apiRemoveSale(saleId = saleId)
    }

    /**
     * This overload takes a PaymentRequest and a version and returns a PaymentSaveResponse. The
     * overload below takes a SavePaymentRequest and returns a PaymentSavingResultResponse, so the
     * request type decides which endpoint is used.
     */
    override suspend fun apiSavePayment(
        request: PaymentRequest,
        version: Int
    ): Result<PaymentSaveResponse> {
        return mainService.apiSavePayment(
            request = request,
            version = version
        )
    }

    /**
     * Salary payment overload with no version argument.
     */
    override suspend fun apiSavePayment(
        saveRequest: SavePaymentRequest
    ): Result<PaymentSavingResultResponse> {
        return mainService.apiSavePayment(saveRequest)
    }

    override suspend fun apiGetRecordingParams(): Result<RecordingSettingsResponse> {
        return mainService.apiGetRecordingParams()
    }

    /**
     * Lists a sale's payments by its Long id.
     */
    override suspend fun apiGetSalePaymentList(saleId: Long): Result<SalePaymentsListInfoResponse> =
        mainService.apiGetSalePaymentList(saleId = saleId)

    /**
     * Payment id and version are both passed on named, so the version here does reach mainService,
     * unlike several legacy calls below.
     */
    override suspend fun apiSalePaymentView(
        paymentId: Long,
        version: Int
    ): Result<SalePaymentViewResponse> =
        mainService.apiSalePaymentView(paymentId = paymentId, version = version)

    /**
     * Looks up a certificate by number and PIN in the context of a sale. All three values are
     * passed on in order.
     */
    override suspend fun apiCertificateInfo(
        number: String,
        pin: String,
        saleId: Long
    ): Result<CertificateInfoResponse> =
        mainService.apiCertificateInfo(number, pin, saleId)

    /**
     * Deletes a payment described by a DeletePaymentRequest. The Int overload near the end of the
     * class deletes a salary payment by id.
     */
    override suspend fun apiDeletePayment(request: DeletePaymentRequest): Result<DeletePaymentResponse> =
        mainService.apiDeletePayment(request)

    /**
     * date is nullable and passed on as null when missing. All three arguments are named to match
     * mainService.
     */
    override suspend fun apiGetClientBonuses(
        date: String?,
        clientId: Int,
        saleID: Long
    ): Result<ClientBonusesResponse> =
        mainService.apiGetClientBonuses(date = date, clientId = clientId, saleID = saleID)

    /**
     * Closing and viewing a banner both take its Int id. Any local record such as the last closed
     * version is kept through the preferences calls.
     */
    override suspend fun apiCloseBanner(id: Int): Result<ErrorResponse> =
        mainService.apiCloseBanner(id)

    override suspend fun apiViewBanner(id: Int): Result<ErrorResponse> =
        mainService.apiViewBanner(id)

    /**
     * The same worker load as the other list calls, plus a side effect on success.
     */
    override suspend fun apiLoadWorkers(value: Int): Result<WorkersResponse> {
        val result = mainService.apiLoadWorkers(value)
        // Keep the locally stored workers in sync with a successful load
        result.getOrNull()?.let {
            // updateWorkers runs only when the Result holds a value. A failure leaves
            // GlobalScope.workers, cleanWorkers and the schedule badge as they were.
            updateWorkers(it)
        }
        // The original Result is returned, so callers see the same success or failure whether or
        // not the update ran.
        return result
    }

    /**
     * Loads the workers for one deal service and share. Unlike apiLoadWorkers, it does not refresh
     * GlobalScope.
     */
    override suspend fun apiLoadDealServiceWorkers(
        service: Long,
        share: Long
    ): Result<WorkersResponse> =
        mainService.apiLoadDealServiceWorkers(service = service, share = share)

    /**
     * Update and insert both take a WorkerSaveRequest. Update also needs the worker id, and both
     * arguments are named.
     */
    override suspend fun apiUpdateWorker(
        workerId: Int,
        workerRequest: WorkerSaveRequest
    ): Result<WorkerResponse> =
        mainService.apiUpdateWorker(workerId = workerId, workerRequest = workerRequest)

    override suspend fun apiInsertWorker(workerRequest: WorkerSaveRequest): Result<WorkerResponse> =
        mainService.apiInsertWorker(workerRequest)

    /**
     * Both arguments reach legacyService, and nothing local changes after a load. The global
     * updates happen only in apiSaveSchedule.
     */
    override suspend fun apiGetSchedule(
        schedulerRequest: ScheduleRequest,
        apiVersion: Int
    ): Result<WorkerScheduleResponse> {
        val result = legacyService.apiGetSchedule(
            schedulerRequest,
            apiVersion
        )

        return result
    }

    // Updates each worker's last work day and the schedule badge from the saved schedule.
    override suspend fun apiSaveSchedule(
        request: SaveScheduleRequest,
        apiVersion: Int
    ): Result<SaveScheduleResponse> {
        // The save is sent first; everything below reads its response.
        val result = legacyService.apiSaveSchedule(
            request,
            apiVersion
        )

        // Takes the largest value in lastWorkersDays. On failure, or when the map is null or
        // empty, this is null.
        val maxDayForScheduleIncreaseBadge = result.getOrNull()?.data?.lastWorkersDays?.let {
            it.values.maxOrNull()
        }

        // Writes each returned day onto the matching worker in GlobalScope.workers. Ids that have
        // no worker there are skipped without error. cleanWorkers is not changed here, so it keeps
        // the values from the last load.
        result.getOrNull()?.data?.lastWorkersDays?.forEach {
            GlobalScope.workers.find { worker -> worker.id == it.key }?.apply {
                lastWorkDay = it.value
            }
        }

        // Runs even when the save failed, and then passes null as the end value. Unlike
        // updateWorkers, there is no role check and no empty check before this badge update.
        BadgesHolder.updateBadgesSchedule(
            projectId = getCheckedProject().id,
            updatedDateEnd = maxDayForScheduleIncreaseBadge,
        )

        return result
    }

    /**
     * Loads badges through legacyService without writing them into BadgesHolder; only the reset
     * and chat-badge calls change it here.
     */
    override suspend fun apiGetBadges(): Result<BadgesResponse> {
        val result = legacyService.apiGetBadges()
        return result
    }

    /**
     * Sends the reset for the controller, app and company.
     */
    override suspend fun apiResetBadge(controller: String, app: String, company: Int): Result<Any> {
        val result = legacyService.apiResetBadge(controller, app, company)

        // Clears the local badge for the company and controller whether or not the request
        // succeeded, so the count disappears on screen even after a failed reset.
        BadgesHolder.reset(company, controller)

        return result
    }

    /**
     * Loads client details through legacyService. Both ids are Ints, client first and user second.
     */
    override suspend fun apiLoadClient(clientId: Int, userId: Int): Result<ClientInfoResponse> {
        val result = legacyService.apiLoadClient(clientId, userId)

        return result
    }

    /**
     * Returns cash boxes together with articles for the given type and owner strings.
     * apiGetCertificatesCashBoxes below returns cash boxes only.
     */
    override suspend fun apiGetCashBoxes(
        type: String,
        owner: String
    ): Result<CashboxesAndArticlesResponse> {
        val result = legacyService.apiGetCashBoxes(type, owner)

        return result
    }

    override suspend fun apiGetCertificatesCashBoxes(
        type: String,
        owner: String
    ): Result<CashboxesResponse> {
        val result = legacyService.apiGetCertificatesCashBoxes(type, owner)

        return result
    }

    /**
     * Prepayment save forwards the apiVersion the caller chose, unlike the reservation calls
     * further down.
     */
    override suspend fun apiSavePrepayment(
        request: PrepaymentRequest,
        apiVersion: Int
    ): Result<SalePrepaymentResponse> {
        val result = legacyService.apiSavePrepayment(request, apiVersion)
        return result
    }

    /**
     * Saving a review needs its text and id, and removing it needs the id only. Both return
     * Result<Any>.
     */
    override suspend fun apiSaveReview(text: String, reviewId: Int): Result<Any> {
        val result = legacyService.apiSaveReview(text, reviewId)

        return result
    }

    override suspend fun apiRemoveReview(reviewId: Int): Result<Any> {
        val result = legacyService.apiRemoveReview(reviewId)

        return result
    }

    // The version argument is not forwarded; the service's default is used.
    override suspend fun apiGetWorkerWeek(
        workerDayModeRequest: WorkerWeekRequest,
        time: Int
    ): Result<WorkerWeekResponse> =
        legacyService.apiGetWorkerWeek(workerDayModeRequest)

    /**
     * Intensity for one worker and for all workers use different request types but share the
     * WorkerIntensityResponse type.
     */
    override suspend fun apiGetWorkerIntensity(dayModeRequest: WorkerIntensityRequest): Result<WorkerIntensityResponse> =
        legacyService.apiGetWorkerIntensity(dayModeRequest)

    override suspend fun apiGetWorkersIntensity(dayModeRequest: WorkersIntensityRequest): Result<WorkerIntensityResponse> =
        legacyService.apiGetWorkersIntensity(dayModeRequest)

    /**
     * link is an Int passed on unchanged. The status it returns is what setOnlineStatus can store.
     */
    override suspend fun apiGetOnlineState(link: Int): Result<OnlineStatusResponse> =
        legacyService.apiGetOnlineState(link)

    /**
     * The id is passed on with the day-mode request, unlike apiGetWorkerWeek, which drops its
     * second argument.
     */
    override suspend fun apiGetWorkersRecords(
        workerDayModeRequest: DayModeRequest,
        id: Int
    ): Result<DayModeResponse> = legacyService.apiGetWorkersRecords(workerDayModeRequest, id)

    /**
     * Deletes a client by Int id through legacyService and returns Result<Any>.
     */
    override suspend fun apiDeleteClient(id: Int): Result<Any> =
        legacyService.apiDeleteClient(id)

    /**
     * Per-worker day records use WorkerDayModeRequest and the all-workers version uses
     * DayModeRequest. Both return DayModeResponse.
     */
    override suspend fun apiGetWorkerRecords(
        workerDayModeRequest: WorkerDayModeRequest,
        id: Int
    ): Result<DayModeResponse> =
        legacyService.apiGetWorkerRecords(workerDayModeRequest, id)

     /**
      * Records, new records and previous entries all return EntriesResponse, so paging code can
      * merge them into one list.
      */
     override suspend fun apiLoadRecords(request: RecordsRequest): Result<EntriesResponse> =
        legacyService.apiLoadRecords(request)

    /**
     * Loads the schedule for one worker with a ScheduleWorkerRequest. Unlike apiGetSchedule, no
     * version is passed.
     */
    override suspend fun apiGetWorkerSchedule(schedulerRequest: ScheduleWorkerRequest): Result<WorkerScheduleResponse> =
        legacyService.apiGetWorkerSchedule(schedulerRequest)

    override suspend fun apiLoadNewRecords(newEntriesRequest: NewEntriesRequest): Result<EntriesResponse> {
        return legacyService.apiLoadNewRecords(newEntriesRequest)
    }

    override suspend fun apiLoadPreviousEntries(previousEntriesRequest: PreviousEntriesRequest): Result<EntriesResponse> {
        return legacyService.apiLoadPreviousEntries(previousEntriesRequest)
    }

    // Requests for clients, workers, counterparties, cash boxes, accounts and cards
    // are forwarded to the legacy and main services.
    override suspend fun apiAddClientsToGroups(url: String, clientsIds: List<Long>, groups: List<Int>): Result<Any> =
        legacyService.apiAddClientsToGroups(url, clientsIds, groups)

    /**
     * This overload takes a ready URL and goes to legacyService. The overload with a query, limit
     * and offset goes to mainService.
     */
    override suspend fun apiGetClients(url: String): Result<ClientsResponse> =
        legacyService.apiGetClients(url)

    /**
     * Removing a worker here leaves GlobalScope.workers unchanged; a later apiLoadWorkers brings
     * it back in line.
     */
    override suspend fun apiRemoveWorker(worker: Int): Result<ErrorResponse> =
        legacyService.apiRemoveWorker(worker)

    override suspend fun apiGetWorkerCategories(): Result<WorkerCategoriesResponse> =
        legacyService.apiGetWorkerCategories()

    override suspend fun apiGetCounterparties(): Result<CounterpartiesResponse> =
        legacyService.apiGetCounterparties()

    override suspend fun apiGetCashboxType(): Result<AccountTypeResponse> =
        legacyService.apiGetCashboxType()

    /**
     * Saving a cash box or an account goes to mainService, while viewing them below goes to
     * legacyService.
     */
    override suspend fun apiSaveCashBox(request: EditCashboxRequest): Result<CashboxResponse> =
        mainService.apiSaveCashBox(request)

    override suspend fun apiSaveAccount(request: EditAccountRequest): Result<AccountResponse> =
        mainService.apiSaveAccount(request)

    /**
     * Cash boxes, accounts, cards and purses are each viewed by a Long id through legacyService.
     */
    override suspend fun apiViewCashbox(id: Long): Result<CashboxResponse> =
        legacyService.apiViewCashbox(id)

    override suspend fun apiViewAccount(id: Long): Result<AccountResponse> =
        legacyService.apiViewAccount(id)

    override suspend fun apiViewCard(id: Long): Result<BankCardResponse> =
        legacyService.apiViewCard(id)

    override suspend fun apiViewPurse(id: Long): Result<PurseResponse> {
        return legacyService.apiViewPurse(id)
    }

    /**
     * Counterparty save, remove and load all go to legacyService. Save and load return a
     * CounterpartierResponse.
     */
    override suspend fun apiSaveCounterpartier(request: EditCounterpartierRequest): Result<CounterpartierResponse> {
        return legacyService.apiSaveCounterpartier(request)
    }

    override suspend fun apiRemoveCounterpartier(id: Int): Result<ErrorResponse> {
        return legacyService.apiRemoveCounterpartier(id)
    }

    override suspend fun apiGetCounterpartier(id: Int): Result<CounterpartierResponse> {
        return legacyService.apiGetCounterpartier(id)
    }

    /**
     * Loads the chat badge for the company through chatService.
     */
    override suspend fun apiLoadChatBadge(app: String, company: Int): Result<MessagesBadgeResponse> {
        val result = chatService.apiLoadChatBadge(app, company)
        // Updates BadgesHolder only when the load succeeded. A failure leaves the old chat count
        // shown.
        result.getOrNull()?.let { badge ->
            BadgesHolder.updateBadgesChat(badge.data.count, company)
        }
        return result
    }

    /**
     * Dialog list calls need the company id next to the request, as apiDialogCreate does.
     */
    override suspend fun apiLoadDialogs(dialogsRequest: DialogsRequest, company: Int): Result<DialogsResponse> {
        return chatService.apiLoadDialogs(dialogsRequest, company)
    }

    /**
     * Notification settings, writing status and loading a dialog each identify it by its Int id or
     * request.
     */
    override suspend fun apiSetupDialogNotification(dialog: Int): Result<DialogNotifyResponse> {
        return chatService.apiSetupDialogNotification(dialog)
    }

    override suspend fun apiChatWriting(dialog: Int): Result<ErrorResponse> {
        return chatService.apiChatWriting(dialog)
    }

    override suspend fun apiDialogCreate(request: DialogCreateRequest, company: Int): Result<DialogCreateResponse> {
        return chatService.apiDialogCreate(request, company)
    }

    override suspend fun apiDialogLoad(request: DialogRequest): Result<DialogCreateResponse> {
        return chatService.apiDialogLoad(request)
    }

    /**
     * Members are loaded through mainService, while the other dialog calls go through chatService.
     */
    override suspend fun apiLoadMembers(request: MembersRequest): Result<MembersResponse> {
        return mainService.apiLoadMembers(request)
    }

    // Loads projects and stores them in the local database on success
    override suspend fun apiGetProjects(version: Int): Result<ProjectsResponse> {
        // onSuccess returns the same Result it was called on, so callers get the server response
        // unchanged after the insert.
        return legacyService.apiGetProjects(version).onSuccess {
            // Calls this class's own insertAll, which forwards to database. A failed load writes
            // nothing, and an empty list is passed on as is.
            insertAll(it.data)
        }
    }

    /**
     * The database calls below hand off to DatabaseManager with no network traffic, and they are
     * plain functions rather than suspend ones. Where they run is up to the caller.
     */
    override fun getAll(): List<Project>  = database.getAll()

    override fun getDBUser(): User? = database.getDBUser()

    override fun getUserCursor(): Cursor = database.getUserCursor()

    override fun getProjectById(id: Long): Project? =  database.getProjectById(id)

    /**
     * Two ways to read the checked project: the OrNull form can give null, while getCheckedProject
     * returns a non-null Project. updateWorkers and apiSaveSchedule use the non-null form.
     */
    override fun getCheckedProjectOrNull(): Project?  = database.getCheckedProjectOrNull()

    override fun getCheckedProject(): Project = database.getCheckedProject()

    /**
     * Insert, update and delete calls return whatever DatabaseManager returns, because their types
     * are inferred from the expression.
     */
    override fun insertProject(project: Project) = database.insertProject(project)

    override fun insertAll(projects: List<Project>) = database.insertAll(projects)

    /**
     * Saving and deleting the user are separate from logging out, so a logout flow must call
     * deleteUser itself.
     */
    override fun saveUserToDB(user: User) = database.saveUserToDB(user)

    override fun deleteProjectById(id: Long) = database.deleteProjectById(id)

    /**
     * Removes every stored project. getCheckedProject afterwards depends on what DatabaseManager
     * does with an empty table.
     */
    override fun deleteAllProjects() = database.deleteAllProjects()

    override fun deleteUser() = database.deleteUser()

    override fun updateProject(project: Project) = database.updateProject(project)

    /**
     * Messages are loaded with a MessagesRequest, and apiReadMessages below marks them read with a
     * separate request.
     */
    override suspend fun apiLoadMessages(request: MessagesRequest): Result<MessagesResponse> {
        return chatService.apiLoadMessages(request)
    }

    override suspend fun apiReadMessages(request: ReadMessagesRequest): Result<ErrorResponse> {
        return chatService.apiReadMessages(request)
    }

    override suspend fun apiGetMessage(id: Int): Result<MessageResponse> {
        return chatService.apiGetMessage(id)
    }

    override suspend fun apiSendMessage(request: SendMessageRequest): Result<MessageResponse> {
        return chatService.apiSendMessage(request)
    }

    /**
     * Feedback is keyed by a String id here, while messages use Int ids.
     */
    override suspend fun apiSendFeedback(
        id: String,
        request: FeedbackRequest
    ): Result<FeedbackUpdateResponse> {
        return chatService.apiSendFeedback(id, request)
    }

    override suspend fun apiRemoveFeedback(id: String): Result<ErrorResponse> {
        return chatService.apiRemoveFeedback(id)
    }

    /**
     * Removes a message with a second Int value passed on as is and returns the resulting message.
     */
    override suspend fun apiRemoveMessage(id: Int, value: Int): Result<MessageResponse> {
        return chatService.apiRemoveMessage(id, value)
    }

    /**
     * Leaving a dialog and marking a message as a favorite both take one Int id.
     */
    override suspend fun apiExitDialog(dialog: Int): Result<ErrorResponse> {
        return chatService.apiExitDialog(dialog)
    }

    override suspend fun apiFavorite(id: Int): Result<FavoriteResponse> {
        return chatService.apiFavorite(id)
    }

    /**
     * The query may be null. limit and offset page the results; for example limit 50 with offset
     * 100 gives the third page.
     */
    override suspend fun apiGetClients(query: String?, limit: Int, offset: Int): Result<ClientsResponse> =
        mainService.apiGetClients(query, limit, offset)

    /**
     * Finance, operations and cash box calls from here go to mainService.
     */
    override suspend fun apiGetFinance(request: FinanceRequest): Result<FinanceResponse> =
        mainService.apiGetFinance(request)

    override suspend fun apiLoadBookingSettings(): Result<BookingSettingResponse> =
        mainService.apiLoadBookingSettings()

    override suspend fun apiSaveBookingSettings(request: BookingSettingRequest): Result<ErrorResponse> =
        mainService.apiSaveBookingSettings(request)

    override suspend fun apiGetOperations(request: OperationsRequest): Result<OperationsResponse> =
        mainService.apiGetOperations(request)

    override suspend fun apiRemoveOperation(id: Int): Result<ErrorResponse> =
        mainService.apiRemoveOperation(id)

    override suspend fun apiLoadFinanceData(): Result<FinanceDataResponse> =
        mainService.apiLoadFinanceData()

    /**
     * status is a nullable Int and is passed on as null when the caller has no filter.
     */
    override suspend fun apiLoadCashBoxes(status: Int?): Result<CashboxListResponse> =
        mainService.apiLoadCashBoxes(status)

    override suspend fun apiSaveOperation(request: SaveOperationRequest): Result<ErrorResponse> =
        mainService.apiSaveOperation(request)

    /**
     * A refund operation uses the same SaveOperationRequest as apiSaveOperation but returns a
     * RefundDocumentResponse.
     */
    override suspend fun apiSaveRefundOperation(request: SaveOperationRequest): Result<RefundDocumentResponse> =
        mainService.apiSaveRefundOperation(request)

    override suspend fun apiSaveRefundPaymentOperation(request: SaveRefundPaymentRequest): Result<ErrorResponse> =
        mainService.apiSaveRefundPaymentOperation(request)

    override suspend fun apiGetOperation(id: Int): Result<OperationResponse> = mainService.apiGetOperation(id)

    /**
     * Both filters are nullable strings and are passed on as given.
     */
    override suspend fun apiGetArticles(type: String?, owner: String?): Result<ArticlesResponse> =
        mainService.apiGetArticles(type, owner)

    /**
     * The article id comes first and the request second.
     */
    override suspend fun apiSaveArticle(id: Long, request: SaveArticleRequest): Result<SaveArticleResponse> =
        mainService.apiSaveArticle(
            id, request
        )

    override suspend fun apiDeleteArticle(articleId: Long): Result<DeleteArticleResponse> =
        mainService.apiDeleteArticle(articleId)

    override suspend fun apiMove(request: MoveRequest): Result<ErrorResponse> = mainService.apiMove(request)

    override suspend fun apiEditResidue(request: ResidueRequest): Result<ErrorResponse> =
        mainService.apiEditResidue(request)

    /**
     * Service info goes to legacyService, while service images and resources go to mainService.
     */
    override suspend fun apiServiceInfo(serviceId: Int): Result<ServiceInfoResponse> =
        legacyService.apiServiceInfo(serviceId)

    /**
     * Region info and city lists are looked up by an ISO string. apiAddCity needs the region id
     * from that lookup.
     */
    override suspend fun apiRegionInfo(iso: String): Result<RegionInfoResponse> = mainService.apiRegionInfo(iso)

    override suspend fun apiAddCity(cityName: String, regionId: Int): Result<AddCityResponse> =
        mainService.apiAddCity(cityName, regionId)

    /**
     * Removing a service image needs only the service id, while adding one needs the file id and
     * the service id.
     */
    override suspend fun apiRemoveServiceImage(serviceId: Long): Result<DeleteImageResponse> =
        mainService.apiRemoveServiceImage(serviceId)

    override suspend fun apiAddServiceImage(file: Long, serviceId: Int): Result<AddImageResponse> =
        mainService.apiAddServiceImage(file, serviceId)

    /*
     * Resources
     */

    override suspend fun apiServiceResources(request: ResourcesRequest): Result<ServiceResourcesResponse> =
        mainService.apiServiceResources(request)

    /**
     * Resource removal and service edits return SuccessResponse, and saving returns
     * AddEditResourceResponse.
     */
    override suspend fun apiRemoveResource(resourceId: Int): Result<SuccessResponse> =
        mainService.apiRemoveResource(resourceId)

    override suspend fun apiSaveResource(request: ResourceSaveRequest): Result<AddEditResourceResponse> =
        mainService.apiSaveResource(request)

    override suspend fun apiEditResourceServices(request: EditResourceServicesRequest): Result<SuccessResponse> =
        mainService.apiEditResourceServices(request)

    /**
     * Assigning services to a worker goes to legacyService, unlike the other resource calls.
     */
    override suspend fun apiAddServiceToWorker(request: AddServicesToWorkerRequest): Result<SuccessResponse> =
        legacyService.apiAddServiceToWorker(request)

    /*
     * Dashboard and appointments: the second argument is not forwarded,
     * the legacy service uses its own default for it.
     */

    override suspend fun apiLoadWorkDashboard(request: DashboardRequest, extraParam: Int): Result<DashboardWorkoadResponse> =
        legacyService.apiLoadWorkDashboard(request)

    override suspend fun apiLoadEntriesDashboard(request: DashboardRequest, extraParam: Int): Result<DashboardAppointmentsResponse> =
        legacyService.apiLoadEntriesDashboard(request)

    override suspend fun apiLoadFinanceDashboard(request: DashboardRequest, extraParam: Int): Result<DashboardCashflowResponse> =
        legacyService.apiLoadFinanceDashboard(request)

    override suspend fun apiLoadSalesDashboard(request: DashboardRequest, extraParam: Int): Result<DashboardSalesResponse> =
        legacyService.apiLoadSalesDashboard(request)

    override suspend fun apiLoadClientsDashboard(request: DashboardRequest, extraParam: Int): Result<DashboardClientsResponse> =
        legacyService.apiLoadClientsDashboard(request)

    override suspend fun apiUpdateAppointment(request: UpdateAppointmentRequest, extraParam: Int): Result<EntryResponse> =
        legacyService.apiUpdateAppointment(request)

    /**
     * The version argument is not passed on, so legacyService gets only the request. The same
     * holds for apiUpdateReservation.
     */
    override suspend fun apiCreateReservation(request: ReservationRequest, version: Int): Result<EntryResponse> {
        return legacyService.apiCreateReservation(request)
    }

    override suspend fun apiUpdateReservation(request: ReservationRequest, version: Int): Result<EntryResponse> {
        return legacyService.apiUpdateReservation(request)
    }

    override suspend fun apiLoadRecordInfo(reqRequest: RecordInfoRequest): Result<EntryResponse> {
        return legacyService.apiLoadRecordInfo(reqRequest)
    }

    /**
     * Only apid reaches legacyService; version is not used.
     */
    override suspend fun apiDeleteAppointment(apid: Long, version: Int): Result<DeleteAppointmentResponse> {
        return legacyService.apiDeleteAppointment(apid)
    }

    /**
     * Only apid is sent; version and type are not used, so two calls that differ only in type send
     * the same request.
     */
    override suspend fun apiDeleteAppointmentWithBalance(apid: Long, version: Int, type: String): Result<DeleteAppointmentResponse> {
        return legacyService.apiDeleteAppointmentWithBalance(apid)
    }

    /**
     * Refund deletion also sends only apid. The refund is chosen by which endpoint is called, not
     * by the type argument.
     */
    override suspend fun apiDeleteAppointmentWithRefund(
        apid: Long,
        version: Int,
        type: String
    ): Result<DeleteRecordWithRefundResponse> {
        return legacyService.apiDeleteAppointmentWithRefund(apid)
    }

    /**
     * Multi-appointment creation and cancelling each use their own request type through
     * legacyService.
     */
    override suspend fun apiCreateMultiAppointment(request: MultiEntryRequest): Result<MutliAppointmentResponse> {
        return legacyService.apiCreateMultiAppointment(request)
    }

    override suspend fun apiCancelMultiReservation(request: CancelReservationRequest): Result<ErrorResponse> {
        return legacyService.apiCancelMultiReservation(request)
    }

    override suspend fun apiGetTimeList(request: ServiceTimeRequest): Result<ServiceTimeResponse> {
        return legacyService.apiGetTimeList(request)
    }

    /**
     * Two apiGetDates overloads: Kotlin picks DatesRequest or MultiDatesRequest by the argument's
     * type, and both return DatesResponse.
     */
    override suspend fun apiGetDates(request: DatesRequest): Result<DatesResponse> {
        return legacyService.apiGetDates(request)
    }

    override suspend fun apiGetDates(request: MultiDatesRequest): Result<DatesResponse> {
        return legacyService.apiGetDates(request)
    }

    /**
     * Times for multiple dates use the same MultiDatesRequest as the multi apiGetDates overload.
     */
    override suspend fun apiGetTimes(request: MultiDatesRequest): Result<TimesResponse> {
        return legacyService.apiGetTimes(request)
    }

    // The second argument is not passed on; the service's default is used.
    override suspend fun apiReservationAppointment(request: MultiReservationRequest, v: Int): Result<ReservationResponse> {
        return legacyService.apiReservationAppointment(request)
    }

    // The second argument is not passed on; the service's default is used.
    override suspend fun apiEditReservationAppointment(request: MultiEditReservationRequest, v: Int): Result<ErrorResponse> =
        legacyService.apiEditReservationAppointment(request)

    /**
     * Worker notification settings are loaded by worker id and saved with a request object. Both
     * return WorkerNotificationsResponse.
     */
    override suspend fun apiGetWorkerNotifications(id: Int): Result<WorkerNotificationsResponse> =
        legacyService.apiGetWorkerNotifications(id)

    override suspend fun apiSaveWorkerNotifications(request: WorkerNotificationsSaveRequest): Result<WorkerNotificationsResponse> =
        legacyService.apiSaveWorkerNotifications(request)

    override suspend fun apiSaveWorkerEmail(
        id: Int,
        email: String
    ): Result<WorkerNotificationsResponse> =
        legacyService.apiSaveWorkerEmail(id, email)

    /**
     * Saving a worker number needs the number and a key together, like apiSaveProfileNumber.
     */
    override suspend fun apiSaveWorkerNumber(
        id: Int,
        number: String,
        key: String
    ): Result<WorkerNotificationsResponse> =
        legacyService.apiSaveWorkerNumber(id, number, key)

    /**
     * Changing the profile number also needs the key and reports through an ErrorResponse.
     */
    override suspend fun apiSaveProfileNumber(
        number: String,
        key: String
    ): Result<ErrorResponse> {
        return legacyService.apiSaveProfileNumber(number, key)
    }

    override suspend fun apiSaveProfileEmail(email: String): Result<ErrorResponse> =
        legacyService.apiSaveProfileEmail(email)

    /**
     * update is an Int passed through unchanged.
     */
    override suspend fun apiLoadNotifications(update: Int): Result<NotificationsResponse> =
        legacyService.apiLoadNotifications(update)

    override suspend fun apiSaveNotifications(request: NotificationsSaveRequest): Result<ErrorResponse> =
        legacyService.apiSaveNotifications(request)

    override suspend fun apiSendLinkToEmail(email: String): Result<SuccessResponse> =
        legacyService.apiSendLinkToEmail(email)

    override suspend fun apiLoadOnlineBookingStatus(): Result<OnlineBookingResponse> =
        legacyService.apiLoadOnlineBookingStatus()

    override suspend fun apiCheckOnlineBooking(): Result<ErrorResponse> =
        legacyService.apiCheckOnlineBooking()

    /**
     * Contact checks return a StringResponse, and adding contacts returns a ClientsArrayResponse.
     */
    override suspend fun apiCheckClients(request: CheckContactsRequest): Result<StringResponse> =
        legacyService.apiCheckClients(request)

    override suspend fun apiAddContacts(request: AddContactsRequest): Result<ClientsArrayResponse> =
        legacyService.apiAddContacts(request)

    // The legacy service's default version is used here
    override suspend fun apiAddClient(request: AddEditClientRequest, v: Int): Result<ClientInfoResponse> =
        legacyService.apiAddClient(request)

    // The legacy service's default version is used here
    override suspend fun apiEditClient(request: AddEditClientRequest, id: Int, v: Int): Result<ClientInfoResponse> =
        legacyService.apiEditClient(request, id)

    override suspend fun apiReviewReply(id: Int, text: String): Result<SuccessResponse> =
        legacyService.apiReviewReply(id, text)

    override suspend fun apiReviewRemoveReply(id: Int): Result<SuccessResponse> =
        legacyService.apiReviewRemoveReply(id)

    override suspend fun apiGetCurrencies(): Result<CurrencyResponse> =
        legacyService.apiGetCurrencies()

    // Always sends v = 3
    override suspend fun apiCreateProject(request: CreateProjectRequest, v: Int, version: Int): Result<ProjectResponse> =
        legacyService.apiCreateProject(request, 3, version)

    /**
     * freelancer is passed on as a Boolean, while most flags in this class are Ints.
     */
    override suspend fun apiLoadProfile(freelancer: Boolean): Result<ProfileResponse> =
        legacyService.apiLoadProfile(freelancer)

    override suspend fun apiSaveProfile(request: ProfileSaveRequest, value: Int): Result<SuccessResponse> =
        legacyService.apiSaveProfile(request, value)

    /**
     * City search goes to legacyService, while apiLoadCities uses mainService and an ISO code.
     */
    override suspend fun apiSearchCity(request: SearchCityRequest): Result<SearchCitiesResponse> =
        legacyService.apiSearchCity(request)

    override suspend fun apiEntryAttachedFiles(id: Long): Result<EntryFilesResponse> =
        legacyService.apiEntryAttachedFiles(id)

    /**
     * Sends a RestoringRemoteClient request and returns a SuccessResponse.
     */
    override suspend fun restoring(request: RestoringRemoteClient): Result<SuccessResponse> =
        legacyService.restoring(request)

    /**
     * Client sources can be listed, added, renamed and deleted. Add and update return
     * AddSourceResponse.
     */
    override suspend fun apiSourcesList(): Result<ClientsSourcesListResponse> =
        mainService.apiSourcesList()

    override suspend fun apiUpdateSource(sourceId: Int, name: String): Result<AddSourceResponse> =
        mainService.apiUpdateSource(sourceId, name)

    override suspend fun apiDeleteSource(sourceId: Int): Result<ErrorResponse> =
        mainService.apiDeleteSource(sourceId)

    override suspend fun apiAddSource(sourceName: String): Result<AddSourceResponse> =
        mainService.apiAddSource(sourceName)

    /**
     * The record design is read and saved as the same RecordConfigDesign type.
     */
    override suspend fun apiGetRecordConfigDesign(): Result<RecordConfigDesign> =
        mainService.apiGetRecordConfigDesign()

    override suspend fun apiSaveRecordConfigDesign(request: RecordConfigDesignRequest): Result<RecordConfigDesign> =
        mainService.apiSaveRecordConfigDesign(request)

    /**
     * Fixed time settings are loaded per worker for a month given as a string.
     */
    override suspend fun apiGetFixTimeSettings(workerId: Int, month: String): Result<FixedTimeSettingsResponse> {
        return mainService.apiGetFixTimeSettings(workerId, month)
    }

    override suspend fun apiSaveFixTimeSettings(request: SaveFixedTimeRequest): Result<ErrorResponse> {
        return mainService.apiSaveFixTimeSettings(request)
    }

    override suspend fun apiCheckProperties(): Result<BookingPropertiesResponse> {
        return mainService.apiCheckProperties()
    }

    override suspend fun apiLoadBrandPrice(): Result<BrandPriceResponse> {
        return mainService.apiLoadBrandPrice()
    }

    /**
     * Retention is loaded by request, while the saved period comes from getSavedRetentionPeriod.
     */
    override suspend fun apiLoadRetention(request: RetentionRequest): Result<RetentionResponse> {
        return mainService.apiLoadRetention(request)
    }

    override suspend fun apiDeleteBonusOperation(id: Int): Result<SuccessResponse> {
        return mainService.apiDeleteBonusOperation(id)
    }

    /**
     * Bonuses can be saved for many at once or one by id, and both use SaveBonusRequest.
     */
    override suspend fun apiBonusesMultiSave(request: SaveBonusRequest): Result<ErrorResponse> {
        return mainService.apiBonusesMultiSave(request)
    }

    override suspend fun apiBonusesSingleSave(id: Int, request: SaveBonusRequest): Result<ErrorResponse> {
        return mainService.apiBonusesSingleSave(id, request)
    }

    /**
     * The premium status is looked up by a name string.
     */
    override suspend fun apiLoadPremiumStatus(name: String): Result<PremiumResponse> {
        return mainService.apiLoadPremiumStatus(name)
    }

    override suspend fun apiLoadBonusOperations(request: BonusOperationsRequest): Result<BonusOperationResponse> {
        return mainService.apiLoadBonusOperations(request)
    }

    override suspend fun apiLoadBonusProgram(id: Int): Result<BonusProgramResponse> {
        return mainService.apiLoadBonusProgram(id)
    }

    /**
     * Bonus programs are loaded, saved and removed by Int id, and the list is paged by limit and
     * offset.
     */
    override suspend fun apiRemoveBonusProgram(id: Int): Result<ErrorResponse> =
        mainService.apiRemoveBonusProgram(id)

    override suspend fun apiSaveBonusProgram(
        id: Int, request: SaveBonusProgramRequest
    ): Result<SaveBonusResponse> =
        mainService.apiSaveBonusProgram(id, request)

    override suspend fun apiLoadBonusPrograms(limit: Int, offset: Int): Result<BonusProgramsResponse> =
        mainService.apiLoadBonusPrograms(limit, offset)

    override suspend fun apiCopyDeal(id: Long): Result<DealResponse> =
        mainService.apiCopyDeal(id)

    /**
     * The v argument is not passed on, so mainService gets only the deal id. apiStartDeal and
     * apiSaveDeal below also drop their v.
     */
    override suspend fun apiStopDeal(id: Long, v: Int): Result<DealResponse> =
        mainService.apiStopDeal(id)

    override suspend fun apiStartDeal(id: Long, v: Int): Result<DealResponse> =
        mainService.apiStartDeal(id)

    override suspend fun apiSaveDeal(id: Long, request: SaveDealRequest, v: Int): Result<DealResponse> =
        mainService.apiSaveDeal(id, request)

    /**
     * Only the id is sent; showGallery and showDescription have no effect, so callers cannot turn
     * those parts off here.
     */
    override suspend fun apiLoadDeal(id: Long, showGallery: Int, showDescription: Int): Result<DealResponse> =
        mainService.apiLoadDeal(id)

    override suspend fun apiRemoveDeal(id: Long): Result<DealResponse> =
        mainService.apiRemoveDeal(id)

    /**
     * Deals are paged by limit and offset, and the result is a DealsListResponse.
     */
    override suspend fun apiLoadDeals(limit: Int, offset: Int): Result<DealsListResponse> =
        mainService.apiLoadDeals(limit, offset)

    /**
     * A custom packet gets its start and end as strings for the deal id.
     */
    override suspend fun apiSetCustomPacket(id: Long, start: String, end: String): Result<CustomPeriodResponse> =
        mainService.apiSetCustomPacket(id, start, end)

    /**
     * Uploads one multipart file part to the caller's URL. The FileResponse it returns can give
     * the id that the image-link calls take.
     */
    override suspend fun apiLoadFile(
        url: String,
        file: MultipartBody.Part
    ): Result<FileResponse> = mainService.apiLoadFile(url, file)

    /**
     * Client gallery images are listed by client id. Add and remove need the image id first and
     * the client id second.
     */
    override suspend fun apiGetClientGallery(id: Long): Result<ImagesResponse> {
        return mainService.apiGetClientGallery(id)
    }

    override suspend fun apiRemoveClientImage(
        id: Long,
        clientId: Long
    ): Result<SuccessResponse> {
        return mainService.apiRemoveClientImage(id, clientId)
    }

    override suspend fun apiAddClientImage(
        id: Long,
        clientId: Long
    ): Result<ImageResponse> {
        return mainService.apiAddClientImage(id, clientId)
    }

    override suspend fun apiLoadReviews(request: ReviewsRequest): Result<ReviewsResponse> {
        return mainService.apiLoadReviews(request)
    }

    override suspend fun apiLoadCities(iso: String): Result<CitiesResponse> {
        return mainService.apiLoadCities(iso)
    }

    /**
     * Saves a certificate template, separate from changeTemplateStatus.
     */
    override suspend fun apiSaveCertificateTemplate(request: CertificateTemplateSaveRequest): Result<SaveCertificateTemplateResponse> {
        return mainService.apiSaveCertificateTemplate(request)
    }

    /**
     * All categories and deal categories come back as the same ProfileCategoriesResponse type.
     */
    override suspend fun getAllCategories(): Result<ProfileCategoriesResponse> {
        return mainService.getAllCategories()
    }

    override suspend fun getDealsCategories(): Result<ProfileCategoriesResponse> {
        return mainService.getDealsCategories()
    }

    /**
     * Profile images use a Long image id and an Int company id. Removing returns SuccessResponse
     * and adding returns ImageResponse.
     */
    override suspend fun apiRemoveProfileImage(
        id: Long,
        companyId: Int
    ): Result<SuccessResponse> =
        mainService.apiRemoveProfileImage(id, companyId)

    override suspend fun apiAddProfileImage(
        id: Long,
        companyId: Int
    ): Result<ImageResponse> =
        mainService.apiAddProfileImage(id, companyId)

    override suspend fun getLangs(): Result<LangResponse> =
        mainService.getLangs()

    /**
     * Two apiLoadManualQueue overloads: one takes a ManualRequest, the other an Int id.
     */
    override suspend fun apiLoadManualQueue(request: ManualRequest): Result<ManualNotificationsResponse> =
        mainService.apiLoadManualQueue(request)

    override suspend fun apiLoadManualQueue(id: Int): Result<ManualNotificationsResponse> =
        mainService.apiLoadManualQueue(id)

    /**
     * Confirms one manual notification for a channel, message id first.
     */
    override suspend fun apiConfirmManualNotification(messageId: Int, channelId: Int): Result<ErrorResponse> =
        mainService.apiConfirmManualNotification(messageId, channelId)

    /**
     * Cancelling and delaying notifications use MultiCancelRequest and MultiDelayRequest
     * respectively.
     */
    override suspend fun apiMultiCancelNotifications(request: MultiCancelRequest): Result<ErrorResponse> =
        mainService.apiMultiCancelNotifications(request)

    override suspend fun apiDelayCancelNotifications(request: MultiDelayRequest): Result<ErrorResponse> =
        mainService.apiDelayCancelNotifications(request)

    override suspend fun apiCancelHint(channelId: Int): Result<ErrorResponse> =
        mainService.apiCancelHint(channelId)

    /**
     * Filters are looked up by place, and getFilterItems below loads their items.
     */
    override suspend fun getFiltersByPlace(request: FilterRequest): Result<FiltersListResponse> =
        mainService.getFiltersByPlace(request)

    override suspend fun getMailingInfo(id: Int): Result<MailingInfoResponse> =
        mainService.getMailingInfo(id)

    override suspend fun getMailingTypeSettings(type: String): Result<MailingTypeInfoResponse> =
        mainService.getMailingTypeSettings(type)

    override suspend fun getFilterItems(request: FilterItemsRequest): Result<FilterItemsResponse> =
        mainService.getFilterItems(request)

    /**
     * The mailing list, statuses and channel types feed the mailing screens and are all forwarded
     * as is.
     */
    override suspend fun getMassMailingList(
        request: MailingListRequest
    ): Result<MassMailingListResponse> {
        return mainService.getMassMailingList(request)
    }

    override suspend fun getMailingStatuses(): Result<MailingStatusesResponse> {
        return mainService.getMailingStatuses()
    }

    override suspend fun getMailingTypes(): Result<MailingChannelResponse> {
        return mainService.getMailingTypes()
    }

    /**
     * Receivers are loaded for a mailing id with a request for paging or filters.
     */
    override suspend fun getMailingReceivers(
        id: Int,
        request: MailingReceiversRequest
    ): Result<MailingReceiversResponse> {
        return mainService.getMailingReceivers(id, request)
    }

    override suspend fun apiRemoveMailingReceiver(
        receiverId: Int,
        mailingId: Int
    ): Result<ErrorResponse> {
        return mainService.apiRemoveMailingReceiver(receiverId, mailingId)
    }

    override suspend fun apiRemoveMailing(id: Int): Result<ErrorResponse> {
        return mainService.apiRemoveMailing(id)
    }

    /**
     * This overload passes a nullable id and the overload below has none. Which endpoint runs is
     * decided by whether an id argument is given, and a null id is passed on as null.
     */
    override suspend fun apiSaveMailing(
        id: Int?,
        mailingSaveRequest: MailingSaveRequest
    ): Result<MailingSaveResponse> {
        return mainService.apiSaveMailing(id, mailingSaveRequest)
    }

    override suspend fun apiSaveMailing(mailingSaveRequest: MailingSaveRequest): Result<MailingSaveResponse> {
        return mainService.apiSaveMailing(mailingSaveRequest)
    }

    override suspend fun getProjectSpheres(): Result<ProjectStaticDataResponse> {
        return mainService.getProjectSpheres()
    }

    override suspend fun getGraphReviews(): Result<GraphReviewsResponse> {
        return mainService.getGraphReviews()
    }

    override suspend fun getProjectDetails(companyType: String): Result<ProjectDetailsResponse> {
        return mainService.getProjectDetails(companyType)
    }

    /**
     * Sales list, analytics and reports go to mainService.
     */
    override suspend fun getSalesList(request: SalesListRequest): Result<SalesListResponse> {
        return mainService.getSalesList(request)
    }

    override suspend fun getSalesAnalytics(
        dateStart: String,
        dateEnd: String
    ): Result<SalesAnalyticsResponse> {
        return mainService.getSalesAnalytics(dateStart = dateStart, dateEnd = dateEnd)
    }

    /**
     * The report type string comes first, then the request.
     */
    override suspend fun getReports(
        type: String,
        request: ReportsRequest
    ): Result<SalesReportsResponse> {
        return mainService.getReports(type, request)
    }

    /**
     * Gets the price and recipient count for a mailing; type is an Int passed on unchanged.
     */
    override suspend fun getMailingPriceAndRecipientsCount(
        request: MailingPriceAndRecipientsCountRequest,
        type: Int
    ): Result<MailingPriceResponse> {
        return mainService.getMailingPriceAndRecipientsCount(request, type)
    }

    /**
     * QR payment link and status are both keyed by the Long payment id, so polling getQRCodeStatus
     * uses the same id as the link request.
     */
    override suspend fun getQRCodePaymentLink(paymentId: Long): Result<QRCodeLinkResponse> {
        return mainService.getQRCodePaymentLink(paymentId)
    }

    override suspend fun getQRCodeStatus(paymentId: Long): Result<QRCodeStatusResponse> {
        return mainService.getQRCodeStatus(paymentId)
    }

    override suspend fun getHistoryVersions(request: HistoryVersionsRequest): Result<HistoryVersionsResponse> {
        return mainService.getHistoryVersions(request)
    }

    /**
     * Stops a mailing with an Int status value passed on as is.
     */
    override suspend fun stopMailing(id: Int, status: Int): Result<ErrorResponse> {
        return mainService.stopMailing(id, status)
    }

    /**
     * Salary schemes are paged by limit and offset, with filters in the request.
     */
    override suspend fun getSalarySchemesList(
        limit: Int,
        offset: Int,
        request: SalarySchemesRequest
    ): Result<SalarySchemesListResponse> {
        return mainService.getSalarySchemesList(limit, offset, request)
    }

    override suspend fun getSalaryScheme(id: Long): Result<SalarySchemeResponse> {
        return mainService.getSalaryScheme(id)
    }

    /**
     * Self-sales exceptions need the scheme and the master; company-sales exceptions need only the
     * scheme.
     */
    override suspend fun getSalarySchemesSelfSalesExceptions(
        schemeId: Long,
        masterId: Long
    ): Result<SelfSalesExceptionsResponse> =
        mainService.getSalarySchemesSelfSalesExceptions(schemeId, masterId)

    override suspend fun getSalarySchemesCompanySalesExceptions(schemeId: Long): Result<CompanySalesExceptionsResponse> =
        mainService.getSalarySchemesCompanySalesExceptions(schemeId)

    /**
     * Creating and editing a scheme use different request types, and editing also needs the id.
     */
    override suspend fun apiSaveSalaryScheme(request: SalarySchemeCreateRequest): Result<ErrorResponse> =
        mainService.apiSaveSalaryScheme(request)

    override suspend fun apiEditSalaryScheme(
        schemeId: Long,
        request: SalarySchemeEditRequest
    ): Result<ErrorResponse> = mainService.apiEditSalaryScheme(schemeId, request)

    override suspend fun apiDeleteSalaryScheme(schemeId: Long): Result<ErrorResponse> =
        mainService.apiDeleteSalaryScheme(schemeId)

    /**
     * The salary dashboard and balance use their own request types from the salary package.
     */
    override suspend fun apiLoadSalaryDashboard(request: SalaryDashboardRequest): Result<SalaryDashboardResponse> =
        mainService.apiLoadSalaryDashboard(request)

    override suspend fun apiLoadSalaryBalance(request: SalaryBalanceRequest): Result<SalaryBalanceResponse> =
        mainService.apiLoadSalaryBalance(request)

    /**
     * Named arguments keep limit, offset, sort and request lined up with mainService.
     */
    override suspend fun apiLoadOperations(
        limit: Int,
        offset: Int,
        sort: String,
        request: SalaryOperationsRequest,
    ): Result<SalaryOperationsResponse> = mainService.apiLoadOperations(
        limit = limit,
        offset = offset,
        sort = sort,
        request = request
    )

    /**
     * Loads the operation scheme for an AccrualSchemeRequest.
     */
    override suspend fun apiGetOperationScheme(request: AccrualSchemeRequest): Result<AccuralSchemeResponse> =
        mainService.apiGetOperationScheme(request)

    /**
     * This apiSaveOperation overload takes two salary requests. The single-request overload above
     * saves a finance operation, so the argument types decide which endpoint is called.
     */
    override suspend fun apiSaveOperation(
        qRequest: SaveSalaryOperationQRequest,
        fRequest: SaveSalaryOperationFRequest
    ): Result<ErrorResponse> = mainService.apiSaveOperation(qRequest, fRequest)

    /**
     * Private per-instance session. Each Repository from getInstance starts with its own new
     * Session.
     */
    private var session: Session = Session()

    /**
     * Reads and writes the branch id on session. It is nullable and stored as given, and since
     * each getInstance call gives a new object, the value lives only as long as the instance that
     * holds it.
     */
    var currentBranchId: Int?
        get() = session.branchId
        set(value) {
            session.branchId = value
        }

    // Calls forwarded to the main service

    override suspend fun apiDeleteOperation(id: Int): Result<ErrorResponse> =
        mainService.apiDeleteOperation(id)

    /**
     * Salary payment, auto accrual and its config are loaded by id or without arguments.
     */
    override suspend fun apiGetPayment(id: Int): Result<SalaryPaymentResponse> =
        mainService.apiGetPayment(id)

    override suspend fun apiGetAutoAccrual(id: Int): Result<AccrualResponse> =
        mainService.apiGetAutoAccrual(id)

    override suspend fun apiGetAutoAccrualConfig(): Result<AutoAccuralConfigResponse> =
        mainService.apiGetAutoAccrualConfig()

    /**
     * active is an Int flag and date is a string, both passed on unchanged.
     */
    override suspend fun apiUpdateAutoAccuralConfig(active: Int, date: String): Result<AutoAccuralConfigResponse> =
        mainService.apiUpdateAutoAccuralConfig(active, date)

    override suspend fun apiGetNotificationList(
        notificationHistoryRequest: NotificationHistoryRequest
    ): Result<NotificationHistoryResponse> =
        mainService.apiGetNotificationList(notificationHistoryRequest)

    /**
     * Windows are loaded by employee, by service or by date, all with the same WindowsRequest and
     * different response types.
     */
    override suspend fun apiLoadWindowsByEmployee(request: WindowsRequest): Result<WindowsEmployeeResponse> =
        mainService.apiLoadWindowsByEmployee(request)

    override suspend fun apiLoadWindowsByService(request: WindowsRequest): Result<WindowsServiceResponse> =
        mainService.apiLoadWindowsByService(request)

    override suspend fun apiLoadWindowsByDate(request: WindowsRequest): Result<WindowsDateResponse> =
        mainService.apiLoadWindowsByDate(request)

    /**
     * Sends a question as feedback through mainService, separate from the chat apiSendFeedback.
     */
    override suspend fun apiFeedback(request: QuestionRequest): Result<ErrorResponse> =
        mainService.apiFeedback(request)

    override suspend fun getStatisticsForClients(): Result<ClientsStatisticsResponse> =
        mainService.getStatisticsForClients()

    /**
     * This overload deletes by Int id, while the one above takes a DeletePaymentRequest.
     */
    override suspend fun apiDeletePayment(id: Int): Result<ErrorResponse> = mainService.apiDeletePayment(id)

    /**
     * Consents are loaded per client and saved with a request, and both return ConsentsResponse.
     */
    override suspend fun getConsents(clientId: Int): Result<ConsentsResponse> = mainService.getConsents(clientId)
    override suspend fun saveConsents(request: ConsentsRequest): Result<ConsentsResponse> = mainService.saveConsents(request)

    override suspend fun apiGetReferralOfferList(): Result<ReferralOffersResponse> = mainService.apiGetReferralOfferList()

    /**
     * Starts a referral program by Int offer id. apiSaveReferral and apiChangeReferralStatus use a
     * String id.
     */
    override suspend fun apiBeginReferralProgram(id: Int): Result<ReferralOfferResponse> = mainService.apiBeginReferralProgram(id)

    override suspend fun apiLoadReferralAnalytics(request: AnalyticsRequest): Result<AnalyticsResponse> = mainService.apiLoadReferralAnalytics(request)

    override suspend fun apiSaveReferral(id: String, request: ReferralUpdateRequest): Result<ReferralOfferResponse> = mainService.apiSaveReferral(id, request)

    /**
     * Returns Result<Unit>, so success carries no data.
     */
    override suspend fun apiChangeReferralStatus(id: String, status: Int): Result<Unit> = mainService.apiChangeReferralStatus(id, status)

    /**
     * The promocode check passes its version on, unlike the deal and reservation calls.
     */
    override suspend fun apiCheckPromocode(
        request: CheckPromocodeRequest,
        version: Int
    ): Result<CheckPromocodeResponse> = mainService.apiCheckPromocode(request, version)

    /**
     * Loads the project's static data with no arguments.
     */
    override suspend fun apiGetProjectStatic(): Result<StaticResponse> = mainService.apiGetProjectStatic()
}
