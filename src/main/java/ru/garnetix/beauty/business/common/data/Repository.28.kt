package ru.garnetix.beauty.business.common.data

import ru.garnetix.beauty.business.common.data.database.DatabaseQueryInterface
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.request.SalaryOperationsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SalaryBalanceRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SalaryDashboardRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SaveSalaryOperationFRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SaveSalaryOperationQRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary_schemes.SalarySchemeCreateRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary_schemes.SalarySchemeEditRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.AccuralSchemeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryBalanceResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryDashboardResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.CompanySalesExceptionsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.SelfSalesExceptionsResponse
import ru.garnetix.beauty.business.common.data.preferences.Preferences
import ru.garnetix.beauty.business.core_network.accrual.AccrualSchemeRequest

// Salary calls are delegated to the main service.
class Repository : AuthService,
    LegacyService,
    MainService,
    ChatService,
    Preferences,
    DatabaseQueryInterface {

    /**
     * Must be assigned before any salary method runs; reading it earlier throws
     * UninitializedPropertyAccessException instead of returning a failed Result.
     */
    private lateinit var mainService: MainService

    /**
     * Both ids are Long, so swapping schemeId and masterId would still compile; keep the order the
     * same as the delegate's parameters.
     */
    override suspend fun getSalarySchemesSelfSalesExceptions(
        schemeId: Long,
        masterId: Long
    ): Result<SelfSalesExceptionsResponse> =
        mainService.getSalarySchemesSelfSalesExceptions(schemeId, masterId)

    override suspend fun getSalarySchemesCompanySalesExceptions(schemeId: Long): Result<CompanySalesExceptionsResponse> =
        mainService.getSalarySchemesCompanySalesExceptions(schemeId)

    override suspend fun apiSaveSalaryScheme(request: SalarySchemeCreateRequest): Result<ErrorResponse> =
        mainService.apiSaveSalaryScheme(request)

    override suspend fun apiEditSalaryScheme(
        schemeId: Long,
        request: SalarySchemeEditRequest
    ): Result<ErrorResponse> = mainService.apiEditSalaryScheme(schemeId, request)

    override suspend fun apiDeleteSalaryScheme(schemeId: Long): Result<ErrorResponse> =
        mainService.apiDeleteSalaryScheme(schemeId)

    override suspend fun apiLoadSalaryDashboard(request: SalaryDashboardRequest): Result<SalaryDashboardResponse> =
        mainService.apiLoadSalaryDashboard(request)

    override suspend fun apiLoadSalaryBalance(request: SalaryBalanceRequest): Result<SalaryBalanceResponse> =
        mainService.apiLoadSalaryBalance(request)

    /**
     * Named arguments keep limit and offset from being swapped, since both are Int and the
     * compiler would not catch it.
     */
    override suspend fun apiLoadOperations(
        limit: Int,
        offset: Int,
        sort: String,
        request: SalaryOperationsRequest,
    ): Result<SalaryOperationsResponse> = mainService.apiLoadOperations(
        limit = limit,
        offset = offset,
        sort = sort,
        request = request
    )

    /**
     * The Result from the delegate is returned as is: failures are neither caught nor remapped
     * here.
     */
    override suspend fun apiGetOperationScheme(request: AccrualSchemeRequest): Result<AccuralSchemeResponse> =
        mainService.apiGetOperationScheme(request)

    /**
     * Both request parts go out in one delegate call, in the same order they arrive.
     */
    override suspend fun apiSaveOperation(
        qRequest: SaveSalaryOperationQRequest,
        fRequest: SaveSalaryOperationFRequest
    ): Result<ErrorResponse> = mainService.apiSaveOperation(qRequest, fRequest)

}
