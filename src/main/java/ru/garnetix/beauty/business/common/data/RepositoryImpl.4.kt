package ru.garnetix.beauty.business.common.data

import io.reactivex.Single
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.entity.retrofit.request.CertificateSaleRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.CertificateSaleSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ProlongCertificateRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.WrittenOffsRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.CertificateProlongResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.GetCashFlowResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.certificate.AddBackgroundResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.certificate.AvailableBackgroundsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.certificate.CertificateOnlineSaleResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.FilterTemplatesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.InitPaymentResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.SoldCertificateResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.certificate.WriteOffCertificatesResponse

/**
 * Every method hands its arguments to mainService unchanged and returns its result as is, with no
 * caching, retry or mapping of errors here.
 */
class RepositoryImpl : Repository {

    /**
     * This must be set before any method runs; any call made earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mainService: MainService

    override suspend fun getWriteOffCertificates(request: WrittenOffsRequest): Result<WriteOffCertificatesResponse> {
        return mainService.getWriteOffCertificates(request)
    }

    override suspend fun getSoldCertificate(certificateId: Int): Result<SoldCertificateResponse> {
        return mainService.getSoldCertificate(certificateId)
    }

    override suspend fun certificateChangeSellOnline(
        template: Int,
        stop: Int
    ): Result<CertificateOnlineSaleResponse> {
        return mainService.certificateChangeSellOnline(template, stop)
    }

    override suspend fun getAvailableBackgrounds(onlyUploaded: Int): Result<AvailableBackgroundsResponse> {
        return mainService.getAvailableBackgrounds(onlyUploaded)
    }

    override suspend fun addCertificateBackground(
        id: String,
        path: String
    ): Result<AddBackgroundResponse> {
        return mainService.addCertificateBackground(id, path)
    }

    override suspend fun changeTemplateStatus(
        templateId: Int,
        statusId: Int
    ): Result<ErrorResponse> {
        return mainService.changeTemplateStatus(templateId, statusId)
    }

    override suspend fun certificatesInitPayment(request: CertificateSaleRequest): Result<InitPaymentResponse> {
        return mainService.certificatesInitPayment(request)
    }

    override suspend fun saveCertificateSale(request: CertificateSaleSaveRequest): Result<ErrorResponse> {
        return mainService.saveCertificateSale(request)
    }

    /**
     * Unlike the suspend methods, this returns an RxJava Single, so callers subscribe to it
     * instead of calling it from a coroutine.
     */
    override fun getCashFlow(
        url: String,
        request: Map<String, String>
    ): Single<GetCashFlowResponse> {
        // The URL and the query map go through untouched, so the caller builds both in full.
        return mainService.getCashFlow(url, request)
    }

    override suspend fun prolongCertificate(request: ProlongCertificateRequest): Result<CertificateProlongResponse> {
        return mainService.prolongCertificate(request)
    }

    override suspend fun blockCertificates(id: Int): Result<ErrorResponse> {
        return mainService.blockCertificates(id)
    }

    override suspend fun filterTemplates(): Result<FilterTemplatesResponse> {
        return mainService.filterTemplates()
    }

    /**
     * Like getCashFlow, this returns a Single rather than a Result from a suspend call.
     */
    override fun removePrepayRule(id: Int): Single<ErrorResponse> {
        return mainService.removePrepayRule(id)
    }

    /**
     * ruleId travels separately from params, so it should not be repeated inside the map.
     */
    override fun removePrepayScheme(
        ruleId: Int,
        params: Map<String, String>
    ): Single<ErrorResponse> {
        return mainService.removePrepayScheme(ruleId, params)
    }
}
