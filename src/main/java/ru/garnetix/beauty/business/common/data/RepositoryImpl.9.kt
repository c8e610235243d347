package ru.garnetix.beauty.business.common.data

import io.reactivex.Single
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.entity.retrofit.BookingSettingResponse
import ru.garnetix.beauty.business.common.data.network.entity.CashboxListResponse
import ru.garnetix.beauty.business.common.entity.retrofit.request.AddServicesToWorkerRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.BookingSettingRequest
import ru.garnetix.beauty.business.core_network.dashboard.DashboardRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.EditBalanceRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.EditResourceServicesRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.FinanceRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.MoveRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.OperationsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ResidueRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ResourceSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ResourcesRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.SaveOperationRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveRefundPaymentRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.cashflow_articles.SaveArticleRequest
import ru.garnetix.beauty.business.common.entity.retrofit.response.AddCityResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.AddEditResourceResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.AddImageResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DeleteImageResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.FinanceDataResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.FinanceResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.OperationsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ProfileCategoriesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.RegionInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SuccessResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.cashflow_articles.ArticlesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.cashflow_articles.DeleteArticleResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.cashflow_articles.SaveArticleResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.dashboard.LoadingResponse

// Repository methods that forward requests for clients, finance, operations,
// cash boxes, articles, services, resources and dashboard data to the network services.
class RepositoryImpl : Repository {

    /**
     * Both services must be assigned before any api method runs; reading an unassigned lateinit
     * property throws UninitializedPropertyAccessException.
     */
    private lateinit var legacyService: LegacyService

    /**
     * Serves every call here except apiServiceInfo, apiAddServiceToWorker,
     * apiLoadProfileCategories and apiLoadWorkDashboard, which go to legacyService.
     */
    private lateinit var mainService: MainService

    /**
     * query, limit and offset are forwarded unchanged; any paging rules are applied by
     * mainService.
     */
    override suspend fun apiGetClients(query: String, limit: Int, offset: Int) = mainService.apiGetClients(query, limit, offset)

    /**
     * Each Single-returning method hands back the service's Single as is, with no scheduler, retry
     * or error mapping added here, so callers choose threading and handle errors.
     */
    override fun apiGetFinance(request: FinanceRequest): Single<FinanceResponse> {
        return mainService.apiGetFinance(request)
    }

    override fun apiLoadBookingSettings(): Single<BookingSettingResponse> = mainService.apiLoadBookingSettings()

    override fun apiGetClientInfo(id: Int, phoneNumber: String) = mainService.apiGetClientInfo(id, phoneNumber)
    override fun apiSaveBookingSettings(request: BookingSettingRequest): Single<ErrorResponse> {
        val call = mainService.apiSaveBookingSettings(request)
        return call
    }

    override fun apiGetOperations(request: OperationsRequest): Single<OperationsResponse> {
        return mainService.apiGetOperations(request)
    }

    override fun apiRemoveOperation(id: Int) = mainService.apiRemoveOperation(id)
    override fun apiLoadFinanceData(): Single<FinanceDataResponse> {
        return mainService.apiLoadFinanceData()
    }

    /**
     * A null status is passed through as null.
     */
    override suspend fun apiLoadCashBoxes(status: Int?) = mainService.apiLoadCashBoxes(status)

    override suspend fun apiSaveOperation(request: SaveOperationRequest) = mainService.apiSaveOperation(request = request)

    /**
     * Refunds reuse SaveOperationRequest, the same type as apiSaveOperation; only refund payments
     * take SaveRefundPaymentRequest.
     */
    override suspend fun apiSaveRefundOperation(request: SaveOperationRequest) = mainService.apiSaveRefundOperation(request)

    override suspend fun apiSaveRefundPaymentOperation(request: SaveRefundPaymentRequest) = mainService.apiSaveRefundPaymentOperation(request = request)

    override fun apiGetOperation(id: Int) = mainService.apiGetOperation(id)
    override fun apiGetArticles(type: String, owner: String): Single<ArticlesResponse> {
        return mainService.apiGetArticles(type, owner)
    }

    override fun apiSaveArticle(id: Long, request: SaveArticleRequest): Single<SaveArticleResponse> {
        return mainService.apiSaveArticle(id = id, request = request)
    }

    override fun apiDeleteArticle(articleId: Long): Single<DeleteArticleResponse> {
        return mainService.apiDeleteArticle(articleId = articleId)
    }

    override fun apiMove(request: MoveRequest): Single<ErrorResponse> = mainService.apiMove(request = request)

    override fun apiEditBalance(request: EditBalanceRequest): Single<CashboxListResponse> =
        mainService.apiEditBalance(request = request)

    override fun apiEditResidue(request: ResidueRequest): Single<ErrorResponse> = mainService.apiEditResidue(request = request)


    /**
     * Goes to legacyService, not mainService, unlike the other service calls in this class.
     */
    override fun apiServiceInfo(serviceId: Int): Single<ServiceInfoResponse> = legacyService.apiServiceInfo(serviceId = serviceId)

    override fun apiRegionInfo(iso: String): Single<RegionInfoResponse> = mainService.apiRegionInfo(iso = iso)

    override fun apiAddCity(cityName: String, regionId: Int): Single<AddCityResponse> {
        return mainService.apiAddCity(cityName = cityName, regionId = regionId)
    }

    /**
     * Removal takes the service id as Long, while apiAddServiceImage takes it as Int, so callers
     * holding one type must convert for the other.
     */
    override fun apiRemoveServiceImage(serviceId: Long): Single<DeleteImageResponse> {
        return mainService.apiRemoveServiceImage(serviceId = serviceId)
    }

    override fun apiAddServiceImage(file: Long, serviceId: Int): Single<AddImageResponse> {
        return mainService.apiAddServiceImage(file = file, serviceId = serviceId)
    }

    override suspend fun apiServiceResources(request: ResourcesRequest) = mainService.apiServiceResources(request)

    /**
     * The outcome comes back wrapped in Result, not as a Single, so callers inspect it for failure
     * instead of subscribing for an error.
     */
    override suspend fun apiRemoveResource(resourceId: Int): Result<SuccessResponse> = mainService.apiRemoveResource(resourceId = resourceId)

    override fun apiSaveResource(request: ResourceSaveRequest): Single<AddEditResourceResponse> {
        return mainService.apiSaveResource(request = request)
    }

    override suspend fun apiEditResourceServices(request: EditResourceServicesRequest): Result<SuccessResponse> =
        mainService.apiEditResourceServices(request = request)


    override fun apiAddServiceToWorker(request: AddServicesToWorkerRequest): Single<SuccessResponse> {
        return legacyService.apiAddServiceToWorker(request = request)
    }

    override fun apiLoadProfileCategories(): Single<ProfileCategoriesResponse> = legacyService.apiLoadProfileCategories()

    override fun apiLoadWorkDashboard(request: DashboardRequest, page: Int): Single<LoadingResponse> {
        return legacyService.apiLoadWorkDashboard(request)
    }

}
