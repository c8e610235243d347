package ru.garnetix.beauty.business.common.data

import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.Path
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.entity.retrofit.request.BonusOperationsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.CreateProjectRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.DealPaymentRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ProfileSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.RecordConfigDesignRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.RestoringRemoteClient
import ru.garnetix.beauty.business.common.entity.retrofit.request.RetentionRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveBonusProgramRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveBonusRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.SaveDealRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.SaveFixedTimeRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.SearchCityRequest
import ru.garnetix.beauty.business.common.entity.retrofit.response.AddSourceResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.BonusOperationResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.BonusProgramResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.BonusProgramsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.BookingPropertiesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.BrandPriceResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ClientsSourcesListResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.CurrencyResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.CustomPeriodResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.DealResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.DealsPacketsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.DealsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.EntryFilesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.FileResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.FixedTimeSettingsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ImagesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.PremiumResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ProfileResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ProjectResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordConfigDesign
import ru.garnetix.beauty.business.common.entity.retrofit.response.RetentionResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SaveBonusResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SearchCitiesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SuccessResponse

/**
 * Implements Repository by delegating each call to the legacy or main network service.
 */
class RepositoryImpl(
    private val legacyService: LegacyService,
    private val mainService: MainService
) : Repository {

    /**
     * Suspend calls come back as a Result, so callers check it for failure instead of catching an
     * exception. The Single methods report errors through onError instead.
     */
    override suspend fun apiReviewRemoveReply(id: Int): Result<SuccessResponse> {
        return legacyService.apiReviewRemoveReply(id)
    }

    override suspend fun apiGetCurrencies(): Result<CurrencyResponse> {
        return legacyService.apiGetCurrencies()
    }

    /**
     * The v argument is ignored and the service always receives 3, so callers cannot change that
     * value through this method. Only version is passed through as given.
     */
    override fun apiCreateProject(
        request: CreateProjectRequest,
        v: Int,
        version: Int
    ): Single<ProjectResponse> {
        // Unlike v, version reaches the service unchanged.
        return legacyService.apiCreateProject(request, 3, version)
    }

    override suspend fun apiLoadProfile(freelancer: Boolean): Result<ProfileResponse> {
        return legacyService.apiLoadProfile(freelancer)
    }

    override suspend fun apiSaveProfile(
        request: ProfileSaveRequest,
        v: Int
    ): Result<SuccessResponse> {
        // Here v is forwarded as given. Several deal methods below accept v and drop it.
        return legacyService.apiSaveProfile(request, v)
    }

    /**
     * A Single does not send its request when this method returns. The request runs when the
     * Single is subscribed, and it runs again on each new subscription.
     */
    override fun apiSearchCity(request: SearchCityRequest): Single<SearchCitiesResponse> {
        return legacyService.apiSearchCity(request)
    }

    override fun apiEntryAttachedFiles(id: Long): Single<EntryFilesResponse> {
        return legacyService.apiEntryAttachedFiles(id)
    }

    override suspend fun restoring(request: RestoringRemoteClient): Result<SuccessResponse> {
        return legacyService.restoring(request)
    }

    /**
     * From here on, calls go to mainService. The methods above go to legacyService. Moving a call
     * to the other service changes which service handles it.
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

    override fun apiGetRecordConfigDesign(): Single<RecordConfigDesign> {
        return mainService.apiGetRecordConfigDesign()
    }

    override fun apiSaveRecordConfigDesign(request: RecordConfigDesignRequest): Single<RecordConfigDesign> {
        return mainService.apiSaveRecordConfigDesign(request)
    }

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

    override suspend fun apiLoadRetention(request: RetentionRequest): Result<RetentionResponse> {
        return mainService.apiLoadRetention(request)
    }

    override fun apiDeleteBonusOperation(id: Int): Single<SuccessResponse> {
        return mainService.apiDeleteBonusOperation(id)
    }

    override fun apiBonusesMultiSave(request: SaveBonusRequest): Single<ErrorResponse> {
        return mainService.apiBonusesMultiSave(request)
    }

    override fun apiBonusesSingleSave(@Path("id") id: Int, request: SaveBonusRequest): Single<ErrorResponse> {
        return mainService.apiBonusesSingleSave(id, request)
    }

    override fun apiLoadPremiumStatus(name: String): Single<PremiumResponse> {
        return mainService.apiLoadPremiumStatus(name)
    }

    override fun apiLoadBonusOperations(request: BonusOperationsRequest): Single<BonusOperationResponse> {
        return mainService.apiLoadBonusOperations(request)
    }

    override fun apiLoadBonusProgram(id: Int): Single<BonusProgramResponse> {
        return mainService.apiLoadBonusProgram(id)
    }

    override fun apiRemoveBonusProgram(id: Int): Single<ErrorResponse> {
        return mainService.apiRemoveBonusProgram(id)
    }

    override fun apiSaveBonusProgram(
        id: Int,
        request: SaveBonusProgramRequest
    ): Single<SaveBonusResponse> {
        return mainService.apiSaveBonusProgram(id, request)
    }

    override fun apiLoadBonusPrograms(limit: Int, offset: Int): Single<BonusProgramsResponse> {
        return mainService.apiLoadBonusPrograms(limit, offset)
    }

    override fun apiGetBonusById(id: Int): Single<DealResponse> {
        return mainService.apiGetBonusById(id)
    }

    /**
     * v is accepted to satisfy Repository but is not sent. Only id reaches the service. The same
     * applies to apiStartDeal and apiSaveDeal.
     */
    override fun apiStopDeal(id: Int, v: Int): Single<DealResponse> {
        return mainService.apiStopDeal(id)
    }

    override fun apiStartDeal(id: Int, v: Int): Single<DealResponse> {
        return mainService.apiStartDeal(id)
    }

    override fun apiSaveDeal(id: Int, request: SaveDealRequest, v: Int): Single<DealResponse> {
        return mainService.apiSaveDeal(id, request)
    }

    /**
     * galleryId and description are passed through in this order. Swapping them still compiles,
     * because both are Int.
     */
    override fun apiLoadDeal(id: Int, galleryId: Int, description: Int): Single<DealResponse> {
        return mainService.apiLoadDeal(id, galleryId, description)
    }

    override fun apiRemoveDeals(id: Int): Single<DealResponse> {
        return mainService.apiRemoveDeals(id)
    }

    /**
     * limit and offset are forwarded unchanged. Any checks on zero or negative values are left to
     * the service.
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

    override fun apiSetCustomPacket(
        id: Int,
        start: String,
        end: String
    ): Single<CustomPeriodResponse> {
        return mainService.apiSetCustomPacket(id, start, end)
    }

    /**
     * url and file are passed straight through. How url combines with the service's base URL is
     * decided by mainService's declaration.
     */
    override fun apiLoadFile(url: String, file: MultipartBody.Part): Single<FileResponse> {
        return mainService.apiLoadFile(url, file)
    }

    /**
     * Both id and the return type differ from most of the methods above. id is a Long, and the
     * result comes back as a Result, not a Single.
     */
    override suspend fun apiGetClientGallery(id: Long): Result<ImagesResponse> {
        return mainService.apiGetClientGallery(id)
    }
}
