package ru.garnetix.beauty.business.common.data

import kotlin.jvm.JvmStatic

import ru.garnetix.beauty.business.common.data.database.DatabaseManager
import ru.garnetix.beauty.business.common.data.database.DatabaseQueryInterface
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.RetrofitManager
import ru.garnetix.beauty.business.common.data.network.entity.request.ConsentsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.referral.AnalyticsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.referral.CheckPromocodeRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.referral.ReferralUpdateRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ConsentsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.StaticResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.referral.AnalyticsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.referral.CheckPromocodeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.referral.ReferralOfferResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.referral.ReferralOffersResponse
import ru.garnetix.beauty.business.common.data.preferences.Preferences
import ru.garnetix.beauty.business.common.data.preferences.PreferencesImpl

/**
 * Joins six sources behind one object: Kotlin delegation forwards every member of each interface
 * to the matching constructor argument. Only mainService is kept as a property, because the
 * overrides below call it by name. The private constructor means instances come only from
 * getInstance.
 */
class Repository private constructor(authService: AuthService, legacyService: LegacyService, private val mainService: MainService, chatService: ChatService, preferences: Preferences, database: DatabaseManager) :
    AuthService by authService, LegacyService by legacyService, MainService by mainService, ChatService by chatService, Preferences by preferences, DatabaseQueryInterface by database {

    /**
     * A written-out override replaces the forwarding the compiler would generate for that member.
     * Each one here still calls mainService unchanged, so results and failures arrive as its
     * Result without extra handling.
     */
    override suspend fun apiDeletePayment(id: Int): Result<ErrorResponse> = mainService.apiDeletePayment(id)

    override suspend fun getConsents(clientId: Int): Result<ConsentsResponse> = mainService.getConsents(clientId)
    override suspend fun saveConsents(request: ConsentsRequest): Result<ConsentsResponse> = mainService.saveConsents(request)

    override suspend fun apiGetReferralOfferList(): Result<ReferralOffersResponse> = mainService.apiGetReferralOfferList()

    override suspend fun apiBeginReferralProgram(id: Int): Result<ReferralOfferResponse> = mainService.apiBeginReferralProgram(id)

    override suspend fun apiLoadReferralAnalytics(request: AnalyticsRequest): Result<AnalyticsResponse> = mainService.apiLoadReferralAnalytics(request)

    override suspend fun apiSaveReferral(id: String, request: ReferralUpdateRequest): Result<ReferralOfferResponse> = mainService.apiSaveReferral(id, request)

    override suspend fun apiChangeReferralStatus(id: String, status: Int): Result<Unit> = mainService.apiChangeReferralStatus(id, status)


    /**
     * The version argument is passed through as given; no default or check is applied here.
     */
    override suspend fun apiCheckPromocode(
        request: CheckPromocodeRequest,
        version: Int
    ): Result<CheckPromocodeResponse> = mainService.apiCheckPromocode(request, version)

    override suspend fun apiGetProjectStatic(): Result<StaticResponse> = mainService.apiGetProjectStatic()

    companion object {
        @Volatile
        private var instance: Repository? = null

        // @JvmStatic lets Java call Repository.getInstance() without going through Companion.
        // RetrofitManager.beautyService is what fills the MainService slot.
        @JvmStatic
        fun getInstance(): Repository =
            instance ?: Repository(
                RetrofitManager.authService,
                RetrofitManager.legacyService,
                RetrofitManager.beautyService,
                RetrofitManager.chatService,
                PreferencesImpl.getInstance(),
                DatabaseManager.getInstance()
            )
    }
}
