package ru.garnetix.beauty.business.common.data

import kotlin.Result
import ru.garnetix.beauty.business.common.data.database.DatabaseQueryInterface
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.request.MoveRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ResidueRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.AddCityResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.AddImageResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DeleteImageResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.OperationResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.RegionInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.cashflow_articles.ArticlesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.cashflow_articles.DeleteArticleResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.cashflow_articles.SaveArticleResponse
import ru.garnetix.beauty.business.common.data.preferences.Preferences
import ru.garnetix.beauty.business.core_network.cashflow_articles.SaveArticleRequest

/**
 * Single facade over the auth, legacy, main and chat services, preferences and database queries.
 * Shown calls are forwarded unchanged, so callers get the delegate's Result as is, with no retry
 * or error mapping added here.
 */
class Repository : AuthService,
    LegacyService,
    MainService,
    ChatService,
    Preferences,
    DatabaseQueryInterface {
    /**
     * Both delegates must be assigned before the first call. Reading an unassigned lateinit
     * property throws UninitializedPropertyAccessException rather than producing a failed Result.
     */
    private lateinit var legacyService: LegacyService
    private lateinit var mainService: MainService

    override suspend fun apiGetOperation(id: Int): Result<OperationResponse> = mainService.apiGetOperation(id)

    override suspend fun apiGetArticles(type: String, owner: String): Result<ArticlesResponse> =
        mainService.apiGetArticles(type, owner)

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
     * This is the only shown call routed to legacyService; every other one goes to mainService.
     * Moving an endpoint between backends means changing the delegate used here.
     */
    override suspend fun apiServiceInfo(serviceId: Int): Result<ServiceInfoResponse> =
        legacyService.apiServiceInfo(serviceId)

    override suspend fun apiRegionInfo(iso: String): Result<RegionInfoResponse> = mainService.apiRegionInfo(iso)

    override suspend fun apiAddCity(cityName: String, regionId: Int): Result<AddCityResponse> =
        mainService.apiAddCity(cityName, regionId)

    override suspend fun apiRemoveServiceImage(serviceId: Long): Result<DeleteImageResponse> =
        mainService.apiRemoveServiceImage(serviceId)

    override suspend fun apiAddServiceImage(file: Long, serviceId: Int): Result<AddImageResponse> =
        mainService.apiAddServiceImage(file, serviceId)

}
