package ru.garnetix.beauty.business.common.data

import ru.garnetix.beauty.business.common.data.database.DatabaseQueryInterface
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.request.HistoryVersionsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary_schemes.SalarySchemesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.sales.ReportsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.sales.SalesListRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.HistoryVersionsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MailingPriceResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.qr.QRCodeLinkResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.qr.QRCodeStatusResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.SalarySchemeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.SalarySchemesListResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.sales.SalesAnalyticsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.sales.SalesListResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.sales.SalesReportsResponse
import ru.garnetix.beauty.business.common.data.preferences.Preferences
import ru.garnetix.beauty.business.core_network.mailing.MailingPriceAndRecipientsCountRequest

/**
 * The suspending network calls below forward sales, reports, mailing, QR code,
 * history and salary scheme requests to the main network service.
 */
class Repository(
    private val mainService: MainService
) : AuthService, LegacyService, MainService, ChatService, Preferences, DatabaseQueryInterface {

    /**
     * Each call returns the Result from mainService unchanged, so a failure reaches the caller as
     * produced, with no retry or mapping here.
     */
    override suspend fun getSalesList(request: SalesListRequest): Result<SalesListResponse> {
        return mainService.getSalesList(request)
    }

    override suspend fun getSalesAnalytics(
        dateStart: String,
        dateEnd: String
    ): Result<SalesAnalyticsResponse> {
        // Both dates are plain Strings, so the named arguments keep a swapped start and end from
        // going unnoticed.
        return mainService.getSalesAnalytics(dateStart = dateStart, dateEnd = dateEnd)
    }

    override suspend fun getReports(
        type: String,
        request: ReportsRequest
    ): Result<SalesReportsResponse> {
        // The report type goes first, then the request body, matching this override's parameter
        // order.
        return mainService.getReports(type, request)
    }

    override suspend fun getMailingPriceAndRecipientsCount(
        request: MailingPriceAndRecipientsCountRequest,
        type: Int
    ): Result<MailingPriceResponse> {
        // Here the request comes before the type, the reverse of getReports.
        return mainService.getMailingPriceAndRecipientsCount(request, type)
    }

    override suspend fun getQRCodePaymentLink(paymentId: Long): Result<QRCodeLinkResponse> {
        return mainService.getQRCodePaymentLink(paymentId)
    }

    override suspend fun getQRCodeStatus(paymentId: Long): Result<QRCodeStatusResponse> {
        return mainService.getQRCodeStatus(paymentId)
    }

    override suspend fun getHistoryVersions(request: HistoryVersionsRequest): Result<HistoryVersionsResponse> {
        return mainService.getHistoryVersions(request)
    }

    /**
     * The result of stopping a mailing is typed as ErrorResponse rather than a dedicated response
     * type.
     */
    override suspend fun stopMailing(id: Int, status: Int): Result<ErrorResponse> {
        return mainService.stopMailing(id, status)
    }

    override suspend fun getSalarySchemesList(
        limit: Int,
        offset: Int,
        request: SalarySchemesRequest
    ): Result<SalarySchemesListResponse> {
        // Limit and offset are both Int and are passed in the order they arrive; swapping them
        // would still compile but page wrongly.
        return mainService.getSalarySchemesList(limit, offset, request)
    }

    override suspend fun getSalaryScheme(id: Long): Result<SalarySchemeResponse> {
        return mainService.getSalaryScheme(id)
    }


}
