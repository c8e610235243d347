package ru.garnetix.beauty.business.common.data

import ru.garnetix.beauty.business.common.data.database.DatabaseQueryInterface
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.request.ProlongCertificateRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SoldCertificatesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.WrittenOffsRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.CertificateProlongResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.AddBackgroundResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.AvailableBackgroundsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.CertificateOnlineSaleResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.InitPaymentResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.SoldCertificateResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.SoldCertificatesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.WriteOffCertificatesResponse
import ru.garnetix.beauty.business.common.data.preferences.Preferences
import ru.garnetix.beauty.business.core_network.certificetes.CertificateSaleRequest
import ru.garnetix.beauty.business.core_network.certificetes.CertificateSaleSaveRequest

/**
 * Implements six interfaces by delegation, so each member call goes to the matching constructor
 * argument. If two of these interfaces ever declare a member with the same signature, Kotlin will
 * not compile this class until that member is overridden here explicitly.
 */
class Repository(
    private val authService: AuthService,
    private val mainService : MainService,
    private val legacyService : LegacyService,
    private val backgroundExecutor: BackgroundExecutor,
    private val database : DatabaseQueryInterface,
    private val chatService: ChatService,
    private val preferences : Preferences
) : AuthService by authService,
    MainService by mainService,
    LegacyService by legacyService,
    ChatService by chatService,
    Preferences by preferences,
    DatabaseQueryInterface by database
{
    // The overrides below replace the generated delegation but still call mainService directly
    // with unchanged arguments. Its Result, including a failure, is returned as is, with no retry,
    // caching or mapping added at this layer.
    override suspend fun getSoldCertificates(request: SoldCertificatesRequest): Result<SoldCertificatesResponse> =
        mainService.getSoldCertificates(request)

    override suspend fun getWriteOffCertificates(request: WrittenOffsRequest): Result<WriteOffCertificatesResponse>
    = mainService.getWriteOffCertificates(request)

    override suspend fun getSoldCertificate(certificateId: Int): Result<SoldCertificateResponse>
        = mainService.getSoldCertificate(certificateId)

    // Both parameters are Int, so named arguments keep template and stop from being silently
    // swapped if either signature changes order.
    override suspend fun certificateChangeSellOnline(
        template: Int,
        stop: Int
    ): Result<CertificateOnlineSaleResponse> =
        mainService.certificateChangeSellOnline(
            template = template,
            stop = stop
        )

    override suspend fun getAvailableBackgrounds(onlyUploaded: Int): Result<AvailableBackgroundsResponse> =
        mainService.getAvailableBackgrounds(onlyUploaded)

    override suspend fun addCertificateBackground(id: String, path: String): Result<AddBackgroundResponse> =
        mainService.addCertificateBackground(id, path)

    override suspend fun changeTemplateStatus(templateId: Int, statusId: Int): Result<ErrorResponse> =
        mainService.changeTemplateStatus(templateId, statusId)

    override suspend fun certificatesInitPayment(request: CertificateSaleRequest): Result<InitPaymentResponse> =
        mainService.certificatesInitPayment(request)

    override suspend fun saveCertificateSale(request: CertificateSaleSaveRequest): Result<ErrorResponse> =
        mainService.saveCertificateSale(request)

    override suspend fun prolongCertificate(request: ProlongCertificateRequest): Result<CertificateProlongResponse> =
        mainService.prolongCertificate(request)

    // Forwards a single id.
    override suspend fun blockCertificates(id: Int): Result<ErrorResponse> =
        mainService.blockCertificates(id)
}
