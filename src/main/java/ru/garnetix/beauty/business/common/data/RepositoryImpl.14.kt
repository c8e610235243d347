package ru.garnetix.beauty.business.common.data

import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.entity.retrofit.request.AccuralSchemeRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.SalaryOperationsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SalaryBalanceRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SalaryDashboardRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SaveSalaryOperationFRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SaveSalaryOperationQRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary_schemes.SalarySchemeCreateRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary_schemes.SalarySchemeEditRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.AccrualResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.AccuralSchemeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryBalanceResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryDashboardResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryPaymentResponse

/**
 * Every method hands its arguments to the matching MainService call and returns that Result
 * unchanged, failures included, with no caching, mapping or retry added here.
 */
class RepositoryImpl(
) : Repository {

    /**
     * Every method reads this, so it must be assigned before the first call; reading an unassigned
     * lateinit property throws UninitializedPropertyAccessException.
     */
    private lateinit var mainService: MainService

    override suspend fun apiSaveSalaryScheme(
        request: SalarySchemeCreateRequest
    ): Result<ErrorResponse> = mainService.apiSaveSalaryScheme(request)

    override suspend fun apiEditSalaryScheme(
        schemeId: Long,
        request: SalarySchemeEditRequest
    ): Result<ErrorResponse> = mainService.apiEditSalaryScheme(schemeId, request)

    override suspend fun apiDeleteSalaryScheme(
        schemeId: Long
    ): Result<ErrorResponse> = mainService.apiDeleteSalaryScheme(schemeId)

    override suspend fun apiLoadSalaryDashboard(
        request: SalaryDashboardRequest
    ): Result<SalaryDashboardResponse> = mainService.apiLoadSalaryDashboard(request)

    override suspend fun apiLoadSalaryBalance(
        request: SalaryBalanceRequest
    ): Result<SalaryBalanceResponse> = mainService.apiLoadSalaryBalance(request)

    /**
     * The limit, offset and sort values are not checked or defaulted here, so zero, negative or
     * empty values reach the service as given.
     */
    override suspend fun apiLoadOperations(
        limit: Int,
        offset: Int,
        sort: String,
        request: SalaryOperationsRequest
    ): Result<SalaryOperationsResponse> =
        mainService.apiLoadOperations(limit, offset, sort, request)

    override suspend fun apiGetOperationScheme(
        request: AccuralSchemeRequest
    ): Result<AccuralSchemeResponse> = mainService.apiGetOperationScheme(request)

    /**
     * Both request objects are required and are passed in the same order the service declares
     * them.
     */
    override suspend fun apiSaveOperation(
        qRequest: SaveSalaryOperationQRequest,
        fRequest: SaveSalaryOperationFRequest
    ): Result<ErrorResponse> = mainService.apiSaveOperation(qRequest, fRequest)

    /**
     * Operation ids are Int, while scheme ids above are Long.
     */
    override suspend fun apiDeleteOperation(
        id: Int
    ): Result<ErrorResponse> = mainService.apiDeleteOperation(id)

    override suspend fun apiGetPayment(
        id: Int
    ): Result<SalaryPaymentResponse> = mainService.apiGetPayment(id)

    override suspend fun apiGetAutoAccrual(
        id: Int
    ): Result<AccrualResponse> = mainService.apiGetAutoAccrual(id)
}
