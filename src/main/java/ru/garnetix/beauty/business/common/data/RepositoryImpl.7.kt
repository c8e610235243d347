package ru.garnetix.beauty.business.common.data

import io.reactivex.Single
import javax.inject.Inject
import retrofit2.Response
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.data.network.entity.request.DayModeRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.EditAccountRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.EditCardRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.EditCashboxRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.EditPurseRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.NewEntriesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.PreviousEntriesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.RecordsRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.ScheduleWorkerRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.WorkerDayModeRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.WorkerWeekRequest
import ru.garnetix.beauty.business.common.entity.retrofit.response.AccountResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.AccountTypeResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.BankCardResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ClientsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.CounterpartiesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.DayModeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.EntriesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.PurseResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerCategoriesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.WorkerScheduleResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.WorkerWeekResponse

/**
 * Repository implementation that forwards calls to the legacy and main network services.
 */
internal class RepositoryImpl @Inject constructor(

    private val legacyService: LegacyService,
    private val mainService: MainService,

    ) : Repository {
    /**
     * Methods returning Single stay in RxJava style, while the suspend methods return Result.
     * Callers must handle each method the way its signature shows, because this class never
     * converts between the two.
     */
    override fun apiGetWorkerWeek(workerWeekRequest: WorkerWeekRequest, version: Int): Single<WorkerWeekResponse> =
        legacyService.apiGetWorkerWeek(workerWeekRequest)

    override fun apiLoadRecords(recordsRequest: RecordsRequest): Single<EntriesResponse> =
        legacyService.apiLoadRecords(recordsRequest)

    override fun apiLoadNewRecords(recordsRequest: NewEntriesRequest): Single<EntriesResponse> =
        legacyService.apiLoadNewRecords(recordsRequest)

    override suspend fun apiLoadPreviousEntries(request: PreviousEntriesRequest): Result<EntriesResponse> =
        legacyService.apiLoadPreviousEntries(request)

    /**
     * The version argument is passed straight through to the service call, so callers choose it.
     * Nothing here checks its range.
     */
    override suspend fun apiGetWorkersRecords(dayModeRequest: DayModeRequest, version: Int): Result<DayModeResponse> =
        legacyService.apiGetWorkersRecords(dayModeRequest, version)

    override suspend fun apiGetWorkerRecords(dayModeRequest: WorkerDayModeRequest, version: Int): Result<DayModeResponse> =
        legacyService.apiGetWorkerRecords(dayModeRequest, version)

    override suspend fun apiGetWorkerSchedule(schedulerRequest: ScheduleWorkerRequest): Result<WorkerScheduleResponse> =
        legacyService.apiGetWorkerSchedule(schedulerRequest)

    /**
     * The map is sent to the service exactly as given. Only the keys the caller puts in it reach
     * the request.
     */
    override fun apiUpdateClient(clientId: Int, requestBody: Map<String, String>): Single<Client> =
        legacyService.apiUpdateClient(clientId, requestBody)

    /**
     * Unlike its neighbours, this returns the raw Retrofit Response. A non-2xx status does not
     * throw, so callers must check isSuccessful or the code themselves.
     */
    override suspend fun apiDeleteClient(clientId: Int): Response<Any> =
        legacyService.apiDeleteClient(clientId)

    override fun apiDeleteClientGallery(imageId: Int, clientId: Int) =
        legacyService.apiDeleteClientGallery(imageId, clientId)

    override fun apiClientAddGallery(imageId: Int, clientId: Int) =
        legacyService.apiClientAddGallery(imageId, clientId)

    /**
     * The url is taken from the caller and passed on unchanged. The client and group id lists are
     * forwarded as given, so empty or duplicate ids are left to the service to handle.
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

    override suspend fun apiGetClients(url: String): Result<ClientsResponse> =
        legacyService.apiGetClients(url)

    override fun apiRemoveWorker(worker: Int): Single<ErrorResponse> =
        legacyService.apiRemoveWorker(worker)

    override fun apiGetWorkerCategories(): Single<WorkerCategoriesResponse> =
        legacyService.apiGetWorkerCategories()


    override fun apiGetCounterparties(): Single<CounterpartiesResponse> =
        legacyService.apiGetCounterparties()

    override fun apiGetCashboxType(): Single<AccountTypeResponse> =
        legacyService.apiGetCashboxType()

    override fun apiGetBankType(): Single<AccountTypeResponse> =
        legacyService.apiGetBankType()

    override fun apiPurseTypes(): Single<AccountTypeResponse> =
        legacyService.apiPurseTypes()

    /**
     * Only the four save calls (cashbox, account, card, purse) go to mainService; every other
     * method here goes to legacyService. A new method has to pick its service deliberately, since
     * the two are not interchangeable from this class's point of view.
     */
    override suspend fun apiSaveCashBox(request: EditCashboxRequest): Result<CashboxResponse> =
        mainService.apiSaveCashBox(request)

    override suspend fun apiSaveAccount(request: EditAccountRequest): Result<AccountResponse> =
        mainService.apiSaveAccount(request)

    override suspend fun apiSaveCard(request: EditCardRequest): Result<BankCardResponse> =
        mainService.apiSaveCard(request)

    override suspend fun apiSavePurse(request: EditPurseRequest): Result<PurseResponse> =
        mainService.apiSavePurse(request)
}
