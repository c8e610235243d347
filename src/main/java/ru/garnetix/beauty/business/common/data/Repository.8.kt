package ru.garnetix.beauty.business.common.data

import ru.garnetix.beauty.business.common.data.database.DatabaseQueryInterface
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.SmsListTypeResponse
import ru.garnetix.beauty.business.common.data.network.entity.request.SaleRefundRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SaleSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SavePaymentRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.BannersResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DeleteSaleResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.PaymentSaveResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SalePreviewInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SaleRefundResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SaleSaveResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.FilterTemplatesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.PaymentSavingResultResponse
import ru.garnetix.beauty.business.common.data.preferences.Preferences
import ru.garnetix.beauty.business.core_network.payment.PaymentRequest

// Network requests below are forwarded to the main service.
class Repository(
    private val mainService: MainService
) : AuthService, LegacyService, MainService, ChatService, Preferences, DatabaseQueryInterface {

    /**
     * This adds no caching, retry or mapping. The main service's Result is returned as is, whether
     * it holds a success or a failure.
     */
    override suspend fun filterTemplates(): Result<FilterTemplatesResponse> {
        return mainService.filterTemplates()
    }

    override suspend fun apiBanners(): Result<BannersResponse> {
        return mainService.apiBanners()
    }

    override suspend fun apiGetSmsSettings(): Result<SmsSettingsResponse> {
        return mainService.apiGetSmsSettings()
    }

    override suspend fun apiGetSalePreviewInfo(saleId: Long): Result<SalePreviewInfoResponse> {
        return mainService.apiGetSalePreviewInfo(saleId)
    }

    override suspend fun apiGetLisNotificationType(): Result<SmsListTypeResponse> {
        return mainService.apiGetLisNotificationType()
    }

    override suspend fun apiSaveSale(request: SaleSaveRequest): Result<SaleSaveResponse> {
        return mainService.apiSaveSale(request = request)
    }

    /**
     * Refunds have their own request and response types, separate from apiSaveSale.
     */
    override suspend fun apiSaveSaleForRefund(request: SaleRefundRequest): Result<SaleRefundResponse> {
        return mainService.apiSaveSaleForRefund(request = request)
    }

    /**
     * The sale id is a String here, while the preview lookup takes a Long. Callers must convert
     * ids to match each signature.
     */
    override suspend fun apiRemoveSale(saleId: String): Result<DeleteSaleResponse> {
        return mainService.apiRemoveSale(saleId = saleId)
    }

    /**
     * The version has no default here. The caller must supply it, and it is passed on unchanged.
     */
    override suspend fun apiSavePayment(
        request: PaymentRequest,
        version: Int
    ): Result<PaymentSaveResponse> {
        return mainService.apiSavePayment(
            request = request,
            version = version
        )
    }

    /**
     * This overload takes a SavePaymentRequest and returns a different response type than the one
     * above. Kotlin picks between them by the argument's type, so the request class decides which
     * one runs.
     */
    override suspend fun apiSavePayment(
        saveRequest: SavePaymentRequest
    ): Result<PaymentSavingResultResponse> {
        return mainService.apiSavePayment(saveRequest)
    }

    override suspend fun apiGetRecordingParams(): Result<RecordingSettingsResponse> {
        return mainService.apiGetRecordingParams()
    }
}
