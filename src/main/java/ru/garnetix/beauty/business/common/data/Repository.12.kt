package ru.garnetix.beauty.business.common.data

import ru.garnetix.beauty.business.common.data.database.DatabaseQueryInterface
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.response.AccountResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.AccountTypeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.BankCardResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CounterpartiesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerCategoriesResponse
import ru.garnetix.beauty.business.common.data.preferences.Preferences
import ru.garnetix.beauty.business.core_network.finance.EditAccountRequest
import ru.garnetix.beauty.business.core_network.finance.EditCashboxRequest

/**
 * Implements every service, preferences and database interface itself, so callers depend on one
 * object. Each override shown only forwards to a constructor argument and adds no caching, retries
 * or error mapping. legacyService and mainService are var, so they can be swapped inside this
 * class.
 */
class Repository(
    private val authService: AuthService,
    private var legacyService: LegacyService,
    private var mainService: MainService,
    private val chatService: ChatService,
    private val garnetixPreferences: Preferences,
    private val databaseQueryInterface: DatabaseQueryInterface,
) : AuthService, LegacyService, MainService, ChatService, Preferences, DatabaseQueryInterface {

    // Requests for clients, workers, counterparties, cash boxes, accounts and cards
    // are forwarded to the legacy and main services.
    override suspend fun apiAddClientsToGroups(url: String, clientsIds: List<Long>, groups: List<Int>): Result<Any> =
        legacyService.apiAddClientsToGroups(url, clientsIds, groups)

    /**
     * The url is passed on unchanged and is neither built nor checked here.
     */
    override suspend fun apiGetClients(url: String): Result<ClientsResponse> =
        legacyService.apiGetClients(url)

    override suspend fun apiRemoveWorker(worker: Int): Result<ErrorResponse> =
        legacyService.apiRemoveWorker(worker)

    override suspend fun apiGetWorkerCategories(): Result<WorkerCategoriesResponse> =
        legacyService.apiGetWorkerCategories()

    override suspend fun apiGetCounterparties(): Result<CounterpartiesResponse> =
        legacyService.apiGetCounterparties()

    override suspend fun apiGetCashboxType(): Result<AccountTypeResponse> =
        legacyService.apiGetCashboxType()

    /**
     * Saving goes to mainService, but apiViewCashbox reads from legacyService, so a save followed
     * by a view spans two services. Keep both in mind when replacing either.
     */
    override suspend fun apiSaveCashBox(request: EditCashboxRequest): Result<CashboxResponse> =
        mainService.apiSaveCashBox(request)

    /**
     * Accounts are split the same way: written through mainService and read back through
     * legacyService.
     */
    override suspend fun apiSaveAccount(request: EditAccountRequest): Result<AccountResponse> =
        mainService.apiSaveAccount(request)

    override suspend fun apiViewCashbox(id: Long): Result<CashboxResponse> =
        legacyService.apiViewCashbox(id)

    override suspend fun apiViewAccount(id: Long): Result<AccountResponse> =
        legacyService.apiViewAccount(id)

    override suspend fun apiViewCard(id: Long): Result<BankCardResponse> =
        legacyService.apiViewCard(id)

}
