package ru.garnetix.beauty.business.common.data

import ru.garnetix.beauty.business.common.data.database.DatabaseQueryInterface
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.request.ProfileSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.RecordConfigDesignRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.RestoringRemoteClient
import ru.garnetix.beauty.business.common.data.network.entity.request.SearchCityRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.AddSourceResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientsSourcesListResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.EntryFilesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ProfileResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordConfigDesign
import ru.garnetix.beauty.business.common.data.network.entity.response.SearchCitiesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SuccessResponse
import ru.garnetix.beauty.business.common.data.preferences.Preferences

// Delegates suspend calls from this repository to the legacy and main network services.
class Repository(
    private var legacyService: LegacyService,
    private var mainService: MainService,
) : AuthService,
    LegacyService,
    MainService,
    ChatService,
    Preferences,
    DatabaseQueryInterface {

    /**
     * Profile, city search, attached files and restoring go to legacyService. Each Result is
     * returned as is, so failures reach the caller without retry or mapping here.
     */
    override suspend fun apiLoadProfile(freelancer: Boolean): Result<ProfileResponse> =
        legacyService.apiLoadProfile(freelancer)

    /**
     * The value argument is forwarded untouched; its meaning is defined by LegacyService, not by
     * this class.
     */
    override suspend fun apiSaveProfile(request: ProfileSaveRequest, value: Int): Result<SuccessResponse> =
        legacyService.apiSaveProfile(request, value)

    override suspend fun apiSearchCity(request: SearchCityRequest): Result<SearchCitiesResponse> =
        legacyService.apiSearchCity(request)

    override suspend fun apiEntryAttachedFiles(id: Long): Result<EntryFilesResponse> =
        legacyService.apiEntryAttachedFiles(id)

    override suspend fun restoring(request: RestoringRemoteClient): Result<SuccessResponse> =
        legacyService.restoring(request)

    /**
     * Source and record design calls go to mainService instead of legacyService.
     */
    override suspend fun apiSourcesList(): Result<ClientsSourcesListResponse> =
        mainService.apiSourcesList()

    /**
     * The id and name are passed on without checks, so an empty name or an unknown id is left to
     * the service to reject.
     */
    override suspend fun apiUpdateSource(sourceId: Int, name: String): Result<AddSourceResponse> =
        mainService.apiUpdateSource(sourceId, name)

    /**
     * The Result type follows the overridden MainService signature, so callers receive an
     * ErrorResponse body here.
     */
    override suspend fun apiDeleteSource(sourceId: Int): Result<ErrorResponse> =
        mainService.apiDeleteSource(sourceId)

    override suspend fun apiAddSource(sourceName: String): Result<AddSourceResponse> =
        mainService.apiAddSource(sourceName)

    override suspend fun apiGetRecordConfigDesign(): Result<RecordConfigDesign> =
        mainService.apiGetRecordConfigDesign()

    /**
     * The design returned by the service is handed back, so callers can use it without fetching
     * again.
     */
    override suspend fun apiSaveRecordConfigDesign(request: RecordConfigDesignRequest): Result<RecordConfigDesign> =
        mainService.apiSaveRecordConfigDesign(request)
}
