package ru.garnetix.beauty.business.common.data

import ru.garnetix.beauty.business.common.data.database.DatabaseManager
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.RetrofitManager
import ru.garnetix.beauty.business.common.data.preferences.Preferences
import ru.garnetix.beauty.business.common.data.preferences.PreferencesImpl
import ru.garnetix.beauty.business.common.data.network.entity.request.NotificationHistoryRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.QuestionRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.windows.WindowsRequest
import ru.garnetix.beauty.business.common.entity.retrofit.response.ClientsStatisticsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationHistoryResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.salary_schemes.AutoAccuralConfigResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.windows.WindowsDateResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.windows.WindowsEmployeeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.windows.WindowsServiceResponse

// Repository whose suspending calls below forward requests to the main service;
// the companion object hands out the shared instance.
class RepositoryImpl private
/**
 * The constructor is private, so instances come only from getInstance in the companion object.
 */
constructor(private val authService: AuthService,
            private val legacyService: LegacyService,
            private val mainService: MainService,
            private val chatService: ChatService,
            private val preferences: Preferences,
            private val database: DatabaseManager
) : Repository {

    companion object {
        @Volatile private var instance: RepositoryImpl? = null

        /**
         * The !! on each RetrofitManager getter makes this throw NullPointerException if any of
         * the four services is null, before a repository is built.
         */
        @JvmStatic fun getInstance(): RepositoryImpl = instance ?: RepositoryImpl(
                RetrofitManager.getAuthService()!!,
                RetrofitManager.getLegacyService()!!,
                RetrofitManager.getBeautyService()!!,
                RetrofitManager.getChatService()!!,
                PreferencesImpl.getInstance(),
                DatabaseManager.getInstance()
        )
    }

    // Every call below passes the MainService Result through unchanged, with no retry, caching or
    // mapping of failures, so callers see service errors as they come.
    override suspend fun apiGetAutoAccrualConfig(): Result<AutoAccuralConfigResponse> =
            mainService.apiGetAutoAccrualConfig()

    // active and date go to the service exactly as given; a null date is not replaced with a
    // default here.
    override suspend fun apiUpdateAutoAccuralConfig(active: Int, date: String?): Result<AutoAccuralConfigResponse> =
            mainService.apiUpdateAutoAccuralConfig(active, date)

    override suspend fun apiGetNotificationList(notificationHistoryRequest: NotificationHistoryRequest): Result<NotificationHistoryResponse> =
            mainService.apiGetNotificationList(notificationHistoryRequest)

    // The access check, feedback and payment deletion return an ErrorResponse body, and callers
    // read the outcome from it.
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

    override suspend fun apiDeletePayment(id: Int): Result<ErrorResponse> = mainService.apiDeletePayment(id)
}
