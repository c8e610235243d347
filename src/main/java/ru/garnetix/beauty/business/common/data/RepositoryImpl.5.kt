package ru.garnetix.beauty.business.common.data

import io.reactivex.Single
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.entity.retrofit.request.DeletePaymentRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.PaymentRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.SaleRefundRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SaleSaveRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.WorkerSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SavePaymentRequest
import ru.garnetix.beauty.business.common.entity.retrofit.response.ClientBonusesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SalePreviewInfoResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.WorkersResponse

// This file is one part of the RepositoryImpl class. It holds the network
// calls for banners, sales, payments, certificates, bonuses and workers,
// which forward to the main service. Members declared in other parts are
// listed below and are not declared here:
//   fun updateWorkers(response: WorkersResponse)
//   companion object
class RepositoryImpl(private var mainService: MainService) : Repository {

    override fun savePrepaymentScheme(
        ruleId: Int,
        request: Map<String, String?>
    ): Single<ErrorResponse> {
        return mainService.savePrepaymentScheme(ruleId, request)
    }

    /**
     * Expression-bodied overrides like this one take their return types from MainService, so a
     * changed MainService return type must still match the Repository declaration.
     */
    override suspend fun apiBanners() =
        mainService.apiBanners()

    override fun apiGetSmsSettings() =
        mainService.apiGetSmsSettings()

    override fun apiGetSalePreviewInfo(saleId: Long): Single<SalePreviewInfoResponse> {
        return mainService.apiGetSalePreviewInfo(saleId)
    }

    override suspend fun apiGetLisNotificationType() =
        mainService.apiGetLisNotificationType()

    override suspend fun apiSaveSale(request: SaleSaveRequest) =
        mainService.apiSaveSale(request)

    override suspend fun apiSaveSaleForRefund(request: SaleRefundRequest) =
        mainService.apiSaveSaleForRefund(request)

    override fun apiRemoveSale(saleId: String) =
        mainService.apiRemoveSale(saleId)

    /**
     * This overload takes a PaymentRequest with a version and does not suspend. The suspend
     * overload below takes a SavePaymentRequest instead.
     */
    override fun apiSavePayment(
        request: PaymentRequest,
        version: Int
    ) = mainService.apiSavePayment(request, version)

    override suspend fun apiSavePayment(saveRequest: SavePaymentRequest) =
        mainService.apiSavePayment(saveRequest)

    override fun apiGetRecordingParams() =
        mainService.apiGetRecordingParams()

    override fun apiGetSalePaymentList(saleId: Long) =
        mainService.apiGetSalePaymentList(saleId)

    override fun apiSalePaymentView(
        paymentId: Long,
        version: Int
    ) = mainService.apiSalePaymentView(paymentId, version)

    override fun apiCertificateInfo(
        number: String,
        pin: String,
        saleId: Long
    ) = mainService.apiCertificateInfo(number, pin, saleId)

    override suspend fun apiDeletePayment(request: DeletePaymentRequest) =
        mainService.apiDeletePayment(request)

    /**
     * The parameter is spelled saleID here but is passed to mainService in the same position as
     * saleId elsewhere.
     */
    override fun apiGetClientBonuses(
        date: String,
        clientId: Int,
        saleID: Long
    ): Single<ClientBonusesResponse> {

        return mainService.apiGetClientBonuses(date, clientId, saleID)
    }

    override suspend fun apiCloseBanner(id: Int) =
        mainService.apiCloseBanner(id)

    override suspend fun apiViewBanner(id: Int) =
        mainService.apiViewBanner(id)

    // On success the loaded workers are also passed to updateWorkers.
    override suspend fun apiLoadWorkers(version: Int): Result<WorkersResponse> {
        // A failure already held in loaded is rethrown by getOrThrow and caught again by
        // runCatching, so callers receive it as a failed Result rather than as an exception.
        val loaded = mainService.apiLoadWorkers(version)
        return runCatching { loaded.getOrThrow() }.also {
            // updateWorkers runs only when the load succeeded. It sits outside runCatching, so
            // anything it throws reaches the caller instead of turning into a failed Result.
            it.getOrNull()?.let { response -> updateWorkers(response) }
        }
    }

    override fun apiLoadPrepayWorkers(
        ruleId: Int,
        selection: Int
    ) = mainService.apiLoadPrepayWorkers(ruleId, selection)

    override fun apiLoadDiscountWorkers(
        service: Int,
        share: Int
    ) = mainService.apiLoadDiscountWorkers(service, share)

    override fun apiUpdateWorker(
        workerId: Int,
        workerRequest: WorkerSaveRequest
    ) = mainService.apiUpdateWorker(workerId, workerRequest)

    override fun apiInsertWorker(workerRequest: WorkerSaveRequest) =
        mainService.apiInsertWorker(workerRequest)
}
