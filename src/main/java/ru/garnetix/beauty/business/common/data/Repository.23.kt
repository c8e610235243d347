package ru.garnetix.beauty.business.common.data

import ru.garnetix.beauty.business.common.data.database.DatabaseQueryInterface
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveBonusProgramRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveDealRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.BonusProgramsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CustomPeriodResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DealResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SaveBonusResponse
import ru.garnetix.beauty.business.common.data.preferences.Preferences
import ru.garnetix.beauty.business.common.entity.retrofit.response.DealsListResponse

// Delegating network calls for bonus programs, deals and custom periods.
class Repository constructor() : AuthService, LegacyService, MainService, ChatService, Preferences,
    DatabaseQueryInterface {

    /**
     * Every method below calls through this property, so it must be assigned before the first
     * call. Reading a lateinit property before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mainService: MainService

    /**
     * Each method returns the delegate's Result unchanged. Failures are neither retried nor mapped
     * here.
     */
    override suspend fun apiRemoveBonusProgram(id: Int): Result<ErrorResponse> =
        mainService.apiRemoveBonusProgram(id)

    override suspend fun apiSaveBonusProgram(
        id: Int, request: SaveBonusProgramRequest
    ): Result<SaveBonusResponse> =
        mainService.apiSaveBonusProgram(id, request)

    /**
     * Paging values are passed through as given, with no range check.
     */
    override suspend fun apiLoadBonusPrograms(limit: Int, offset: Int): Result<BonusProgramsResponse> =
        mainService.apiLoadBonusPrograms(limit, offset)

    override suspend fun apiCopyDeal(id: Long): Result<DealResponse> =
        mainService.apiCopyDeal(id)

    override suspend fun apiStopDeal(id: Long, v: Int): Result<DealResponse> =
        mainService.apiStopDeal(id)

    override suspend fun apiStartDeal(id: Long, v: Int): Result<DealResponse> =
        mainService.apiStartDeal(id)

    override suspend fun apiSaveDeal(id: Long, request: SaveDealRequest, v: Int): Result<DealResponse> =
        mainService.apiSaveDeal(id, request)

    override suspend fun apiLoadDeal(id: Long, showGallery: Int, showDescription: Int): Result<DealResponse> =
        mainService.apiLoadDeal(id)

    override suspend fun apiRemoveDeal(id: Long): Result<DealResponse> =
        mainService.apiRemoveDeal(id)

    /**
     * Same limit/offset paging as the bonus program list, also unchecked.
     */
    override suspend fun apiLoadDeals(limit: Int, offset: Int): Result<DealsListResponse> =
        mainService.apiLoadDeals(limit, offset)

    /**
     * The start and end strings are forwarded without parsing, so their format is whatever the
     * delegate accepts.
     */
    override suspend fun apiSetCustomPacket(id: Long, start: String, end: String): Result<CustomPeriodResponse> =
        mainService.apiSetCustomPacket(id, start, end)

}
