package ru.garnetix.beauty.business.common.data

import ru.garnetix.beauty.business.common.data.database.DatabaseQueryInterface
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.request.DayModeRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.NewEntriesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.PreviousEntriesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.RecordsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ScheduleWorkerRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.WorkerIntensityRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.WorkerWeekRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.WorkersIntensityRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.DayModeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.EntriesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.OnlineStatusResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerIntensityResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerScheduleResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerWeekResponse
import ru.garnetix.beauty.business.common.data.preferences.Preferences
import ru.garnetix.beauty.business.core_network.journal.WorkerDayModeRequest

/*
 * Delegates suspending network calls to the legacy service held in the
 * legacyService field, returning each call's result wrapped in Result.
 */

class Repository:
    AuthService,
    LegacyService,
    MainService,
    ChatService,
    Preferences,
    DatabaseQueryInterface{

    /**
     * Must be assigned before any api call. Every method here reads it without a check, so a call
     * made first throws UninitializedPropertyAccessException.
     */
    private lateinit var legacyService: LegacyService

    // The version argument is not forwarded; the service's default is used.
    override suspend fun apiGetWorkerWeek(
        workerDayModeRequest: WorkerWeekRequest,
        time: Int
    ): Result<WorkerWeekResponse> =
        legacyService.apiGetWorkerWeek(workerDayModeRequest)

    /**
     * Results pass through unchanged: no retry, mapping or error handling is added here, so a
     * failed Result reaches the caller exactly as the service built it.
     */
    override suspend fun apiGetWorkerIntensity(dayModeRequest: WorkerIntensityRequest): Result<WorkerIntensityResponse> =
        legacyService.apiGetWorkerIntensity(dayModeRequest)

    /**
     * Returns the same response type as the single-worker call, so callers can parse both with one
     * path.
     */
    override suspend fun apiGetWorkersIntensity(dayModeRequest: WorkersIntensityRequest): Result<WorkerIntensityResponse> =
        legacyService.apiGetWorkersIntensity(dayModeRequest)


    override suspend fun apiGetOnlineState(link: Int): Result<OnlineStatusResponse> =
        legacyService.apiGetOnlineState(link)

    override suspend fun apiGetWorkersRecords(
        workerDayModeRequest: DayModeRequest,
        id: Int
    ): Result<DayModeResponse> = legacyService.apiGetWorkersRecords(workerDayModeRequest, id)

    /**
     * The success value is typed Any, so callers can rely only on success or failure, not on the
     * payload.
     */
    override suspend fun apiDeleteClient(id: Int): Result<Any> =
        legacyService.apiDeleteClient(id)

    /**
     * Differs from apiGetWorkersRecords only in the request type. Both forward id unchanged and
     * return DayModeResponse.
     */
    override suspend fun apiGetWorkerRecords(
        workerDayModeRequest: WorkerDayModeRequest,
        id: Int
    ): Result<DayModeResponse> =
        legacyService.apiGetWorkerRecords(workerDayModeRequest, id)

     override suspend fun apiLoadRecords(request: RecordsRequest): Result<EntriesResponse> =
        legacyService.apiLoadRecords(request)

    override suspend fun apiGetWorkerSchedule(schedulerRequest: ScheduleWorkerRequest): Result<WorkerScheduleResponse> =
        legacyService.apiGetWorkerSchedule(schedulerRequest)

    /**
     * Shares EntriesResponse with apiLoadRecords and apiLoadPreviousEntries, so which entries come
     * back depends only on the request passed.
     */
    override suspend fun apiLoadNewRecords(newEntriesRequest: NewEntriesRequest): Result<EntriesResponse> {
        return legacyService.apiLoadNewRecords(newEntriesRequest)
    }

    override suspend fun apiLoadPreviousEntries(previousEntriesRequest: PreviousEntriesRequest): Result<EntriesResponse> {
        return legacyService.apiLoadPreviousEntries(previousEntriesRequest)
    }
}
