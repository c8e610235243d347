package ru.garnetix.beauty.business.common.data

import kotlin.Result
import ru.garnetix.beauty.business.common.data.database.DatabaseQueryInterface
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.request.NotificationHistoryRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.QuestionRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.windows.WindowsRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientsStatisticsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationHistoryResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.AccrualResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryPaymentResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.AutoAccuralConfigResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.windows.WindowsDateResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.windows.WindowsEmployeeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.windows.WindowsServiceResponse
import ru.garnetix.beauty.business.common.data.preferences.Preferences

/**
 * Kotlin interface delegation forwards every member of these six interfaces to the matching
 * constructor argument, unless this class overrides it. When two interfaces declare the same
 * member, the compiler requires an explicit override here.
 */
class Repository(
    private val databaseQueryInterface: DatabaseQueryInterface,
    private val mainService: MainService,
    private val authService: AuthService,
    private val legacyService: LegacyService,
    private val preferencesManager: Preferences,
    private val chatService: ChatService,
) : MainService by mainService,
    AuthService by authService,
    LegacyService by legacyService,
    ChatService by chatService,
    Preferences by preferencesManager,
    DatabaseQueryInterface by databaseQueryInterface {

    /**
     * Kept only in memory for the lifetime of this instance. Nothing here writes it through
     * preferencesManager, so a new Repository starts with a fresh Session.
     */
    private var session: Session = Session()

    /**
     * Reads and writes go straight through to session. Null is stored as given and is not checked.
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
     * These overrides call mainService exactly as delegation would. A failed Result from the
     * service is returned unchanged rather than thrown.
     */
    override suspend fun apiGetPayment(id: Int): Result<SalaryPaymentResponse> =
        mainService.apiGetPayment(id)

    override suspend fun apiGetAutoAccrual(id: Int): Result<AccrualResponse> =
        mainService.apiGetAutoAccrual(id)

    override suspend fun apiGetAutoAccrualConfig(): Result<AutoAccuralConfigResponse> =
        mainService.apiGetAutoAccrualConfig()

    /**
     * active and date are passed to the service unchanged, with no range or format check here.
     */
    override suspend fun apiUpdateAutoAccuralConfig(active: Int, date: String): Result<AutoAccuralConfigResponse> =
        mainService.apiUpdateAutoAccuralConfig(active, date)

    override suspend fun apiGetNotificationList(
        notificationHistoryRequest: NotificationHistoryRequest
    ): Result<NotificationHistoryResponse> =
        mainService.apiGetNotificationList(notificationHistoryRequest)

    override suspend fun apiLoadWindowsByEmployee(request: WindowsRequest): Result<WindowsEmployeeResponse> =
        mainService.apiLoadWindowsByEmployee(request)

    override suspend fun apiLoadWindowsByService(request: WindowsRequest): Result<WindowsServiceResponse> =
        mainService.apiLoadWindowsByService(request)

    override suspend fun apiLoadWindowsByDate(request: WindowsRequest): Result<WindowsDateResponse> =
        mainService.apiLoadWindowsByDate(request)

    override suspend fun apiFeedback(request: QuestionRequest): Result<ErrorResponse> =
        mainService.apiFeedback(request)

    override suspend fun getStatisticsForClients(): Result<ClientsStatisticsResponse> =
        mainService.getStatisticsForClients()

}
