package ru.garnetix.beauty.business.common.data

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.entity.retrofit.request.HistoryVersionsRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.MailingListRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.MailingPriceAndRecipientsCountRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.MailingReceiversRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.MailingSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.filter.FilterItemsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary_schemes.SalarySchemesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.sales.ReportsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.sales.SalesListRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.GraphReviewsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.HistoryVersionsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MailingChannelResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MailingPriceResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MailingReceiversResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MailingSaveResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MailingStatusesAndTypesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MailingStatusesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MailingTypeInfoAndPriceResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MassMailingListResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ProjectDetailsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ProjectStaticDataResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.filter.FilterItemsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.qr.QRCodeLinkResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.qr.QRCodeStatusResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.CompanySalesExceptionsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.SalarySchemeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.SalarySchemesListResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.SelfSalesExceptionsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.sales.SalesAnalyticsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.sales.SalesListResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.sales.SalesReportsResponse

/**
 * Every member forwards to MainService without changing arguments or results. Rx methods report
 * errors through Single's onError, while suspend methods return them as a failed kotlin.Result.
 */
class RepositoryImpl @Inject constructor(
        private val mainService: MainService
) : Repository {
    override suspend fun getFilterItems(
            request: FilterItemsRequest
    ): kotlin.Result<FilterItemsResponse> = mainService.getFilterItems(request)

    override fun getMassMailingList(request: MailingListRequest): Single<MassMailingListResponse> {
        return mainService.getMassMailingList(request)
    }

    override fun getMailingStatuses(): Single<MailingStatusesResponse> = mainService.getMailingStatuses()

    override fun getMailingTypes(): Single<MailingChannelResponse> = mainService.getMailingTypes()

    override fun getMailingReceivers(id: Int, request: MailingReceiversRequest): Single<MailingReceiversResponse> =
            mainService.getMailingReceivers(id, request)

    /**
     * Удаление получателя рассылки
     * @param receiverId идентификатор получателя, который удалится из рассылки.
     *
     * @return ErrorResponse
     */
    override fun apiRemoveMailingReceiver(receiverId: Int, mailingId: Int): Single<ErrorResponse> =
            mainService.apiRemoveMailingReceiver(receiverId, mailingId)

    /**
     * Удаление массовой рассылки id рассылки
     *
     * @return ErrorResponse
     */
    override fun apiRemoveMailing(id: Int): Single<ErrorResponse> =
            mainService.apiRemoveMailing(id)

    /**
     * Объединение вызовов данных в 1 запрос:
     * - вызова детального списка с типами/статусом рассылки
     *
     * @return [MailingStatusesAndTypesResponse]
     */
    fun getMailingTypesAndStatuses(): Single<MailingStatusesAndTypesResponse> {
        // These two methods have no override, so they are not part of Repository. Callers that
        // hold only the interface cannot reach them.
        val mailingStatusesObservable = getMailingStatuses()
        val mailingTypesObservable = getMailingTypes()

        // Zip emits only after both sources succeed. If either one fails, the combined Single
        // fails with that error and the other source is disposed, so no partial result is ever
        // built.
        return Single.zip(
                mailingStatusesObservable,
                mailingTypesObservable,
                BiFunction { mailingStatuses, mailingTypes ->
                    MailingStatusesAndTypesResponse(mailingStatuses, mailingTypes)
                }
        )

    }

    /**
     * Объединение вызовов данных в 1 запрос:
     * - детальное описание типа канала рассылки
     *
     * @param typeName тип канала рассылки
     * @param request получатели рассылки
     *
     * @return [MailingTypeInfoAndPriceResponse] Ответ с комбинированными данными
     */
    fun getMailingTypeInfoAndPrice(
            typeName: String,
            typeId: Int,
            request: MailingPriceAndRecipientsCountRequest
    ): Single<MailingTypeInfoAndPriceResponse> {

        // The settings lookup is keyed by the type name, while the price request is keyed by the
        // numeric type id. Both must refer to the same channel, or the combined result pairs
        // mismatched data.
        val observableInfo = getMailingTypeSettings(typeName)
        val observablePrice = getMailingPriceAndRecipientsCount(request, typeId)

        // Same rule as above: the caller receives either both the settings and the price or a
        // single error, never only one of them.
        return Single.zip(
                observableInfo,
                observablePrice,
                BiFunction { info, price ->
                    MailingTypeInfoAndPriceResponse(info, price)
                }
        )

    }

    /**
     * Сохранение рассылки
     *
     * @param id идентификатор редактируемой рассылки
     * @param mailingSaveRequest запрос, содержащий все данные рассылки
     *
     * @return MailingSaveResponse
     */
    override fun apiSaveMailing(id: Int?, mailingSaveRequest: MailingSaveRequest): Single<MailingSaveResponse> =
            mainService.apiSaveMailing(id, mailingSaveRequest)

    /**
     * This overload sends no id, while the one above accepts a nullable id for the mailing being
     * edited.
     */
    override fun apiSaveMailing(mailingSaveRequest: MailingSaveRequest): Single<MailingSaveResponse> =
            mainService.apiSaveMailing(mailingSaveRequest)

    override fun getProjectSpheres(): Single<ProjectStaticDataResponse> =
        mainService.getProjectSpheres()

    override fun getGraphReviews(): Single<GraphReviewsResponse> =
        mainService.getGraphReviews()

    override fun getProjectDetails(): Single<ProjectDetailsResponse> =
        mainService.getProjectDetails()

    override fun getSalesList(request: SalesListRequest): Single<SalesListResponse> =
            mainService.getSalesList(request)

    /**
     * Both dates are passed through as strings, with no parsing or range check here. The format
     * the service expects is not enforced.
     */
    override fun getSalesAnalytics(dateStart: String, dateEnd: String): Single<SalesAnalyticsResponse> =
            mainService.getSalesAnalytics(dateStart, dateEnd)

    override fun getReports(type: String, request: ReportsRequest): Single<SalesReportsResponse> =
        mainService.getReports(type, request)

    /**
     * The request comes first and the type second, matching the service call. The combined method
     * above passes its typeId here.
     */
    override fun getMailingPriceAndRecipientsCount(request: MailingPriceAndRecipientsCountRequest, type: Int): Single<MailingPriceResponse> =
            mainService.getMailingPriceAndRecipientsCount(request, type)

    override fun getQRCodePaymentLink(paymentId: Long): Single<QRCodeLinkResponse> =
            mainService.getQRCodePaymentLink(paymentId)

    override fun getQRCodeStatus(paymentId: Long): Single<QRCodeStatusResponse> =
            mainService.getQRCodeStatus(paymentId)

    /**
     * Any failure inside the Result returned by the service is rethrown by getOrThrow and caught
     * below. So the caller gets the same throwable back as a failure, and anything thrown by the
     * call itself also becomes a failure instead of escaping.
     */
    override suspend fun getHistoryVersions(request: HistoryVersionsRequest): kotlin.Result<HistoryVersionsResponse> =
            try {
                kotlin.Result.success(mainService.getHistoryVersions(request).getOrThrow())
            } catch (throwable: Throwable) {
                kotlin.Result.failure(throwable)
            }

    override fun stopMailing(id: Int, status: Int): Single<ErrorResponse> =
            mainService.stopMailing(id, status)

    /**
     * Limit and offset go to the service unchanged, with no validation here against zero or
     * negative values.
     */
    override suspend fun getSalarySchemesList(
            limit: Int,
            offset: Int,
            request: SalarySchemesRequest
    ): kotlin.Result<SalarySchemesListResponse> =
            mainService.getSalarySchemesList(limit, offset, request)

    override suspend fun getSalaryScheme(id: Long): kotlin.Result<SalarySchemeResponse> =
            mainService.getSalaryScheme(id)

    override suspend fun getSalarySchemesSelfSalesExceptions(
            schemeId: Long,
            masterId: Long
    ): kotlin.Result<SelfSalesExceptionsResponse> =
            mainService.getSalarySchemesSelfSalesExceptions(schemeId, masterId)

    override suspend fun getSalarySchemesCompanySalesExceptions(
            schemeId: Long
    ): kotlin.Result<CompanySalesExceptionsResponse> =
            mainService.getSalarySchemesCompanySalesExceptions(schemeId)

}
