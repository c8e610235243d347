package ru.garnetix.beauty.business.common.data

import ru.garnetix.beauty.business.common.data.database.DatabaseQueryInterface
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.request.WorkerSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.CertificateInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientBonusesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DeletePaymentResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SalePaymentViewResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SalePaymentsListInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkersResponse
import ru.garnetix.beauty.business.common.data.preferences.Preferences
import ru.garnetix.beauty.business.core_network.payment.DeletePaymentRequest

/**
 * Single data facade over several interfaces; each MainService call shown here forwards to
 * mainService with its arguments unchanged.
 */
class Repository : AuthService, LegacyService, MainService, ChatService, Preferences,
    DatabaseQueryInterface {
    /**
     * Must be assigned before any forwarding method runs, or Kotlin throws
     * UninitializedPropertyAccessException on first access.
     */
    private lateinit var mainService: MainService

    override suspend fun apiGetSalePaymentList(saleId: Long): Result<SalePaymentsListInfoResponse?> =
        mainService.apiGetSalePaymentList(saleId = saleId)

    override suspend fun apiSalePaymentView(
        paymentId: Long,
        version: Int
    ): Result<SalePaymentViewResponse?> =
        mainService.apiSalePaymentView(paymentId = paymentId, version = version)

    override suspend fun apiCertificateInfo(
        number: String,
        pin: String,
        saleId: Long
    ): Result<CertificateInfoResponse?> =
        mainService.apiCertificateInfo(number, pin, saleId)

    override suspend fun apiDeletePayment(request: DeletePaymentRequest): Result<DeletePaymentResponse?> =
        mainService.apiDeletePayment(request)

    override suspend fun apiGetClientBonuses(
        date: String,
        clientId: Int,
        saleID: Long
    ): Result<ClientBonusesResponse?> =
        mainService.apiGetClientBonuses(date = date, clientId = clientId, saleID = saleID)

    override suspend fun apiCloseBanner(id: Int): Result<ErrorResponse?> =
        mainService.apiCloseBanner(id)

    override suspend fun apiViewBanner(id: Int): Result<ErrorResponse?> =
        mainService.apiViewBanner(id)

    /**
     * Unlike the other loaders, this one has a side effect on local storage.
     */
    override suspend fun apiLoadWorkers(value: Int): Result<WorkersResponse?> {
        val result = mainService.apiLoadWorkers(value)
        // Keep the locally stored workers in sync with a successful load
        result.getOrNull()?.let {
            updateWorkers(it)
        }
        // The caller gets the same Result the service returned, failure included; the local update
        // does not change it.
        return result
    }

    override suspend fun apiLoadDealServiceWorkers(
        service: Long,
        share: Long
    ): Result<WorkersResponse?> =
        mainService.apiLoadDealServiceWorkers(service = service, share = share)

    override suspend fun apiUpdateWorker(
        workerId: Int,
        workerRequest: WorkerSaveRequest
    ): Result<WorkerResponse?> =
        mainService.apiUpdateWorker(workerId = workerId, workerRequest = workerRequest)

    override suspend fun apiInsertWorker(workerRequest: WorkerSaveRequest): Result<WorkerResponse?> =
        mainService.apiInsertWorker(workerRequest)
}
