/*
 * Builds a certificate-sale save request from a sale id, a client id and the payment methods,
 * stamps it with a date and a time taken from one millisecond instant, and hands it to the
 * repository, returning the repository's Result unchanged.
 */
package ru.garnetix.beauty.business.common._domain._certificates

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.core_network.certificetes.CertificateSaleSaveRequest

/** Сохранение продажи сертификата */
class SaveCertificateSaleUseCase(private val repository: Repository) {
    /**
     * Date and time both come from the same nowMillis, so they always describe one instant;
     * callers may pass a fixed instant instead of the current clock. An empty paymentMethods list
     * is sent as an empty list.
     */
    suspend operator fun invoke(
        saleId: Int,
        clientId: Int,
        paymentMethods: List<CertificatePaymentMethod>,
        nowMillis: Long = System.currentTimeMillis()
    ): Result<ErrorResponse> = repository.saveCertificateSale(
        CertificateSaleSaveRequest(
            saleId = saleId,
            clientId = clientId,
            date = DateUtil.createDate(nowMillis),
            time = DateUtil.createTime(nowMillis),
            paymentMethods = paymentMethods.map { m ->
                CertificateSaleSaveRequest.PaymentMethodNM(
                    type = when (m.type) {
                        // This when has no else branch, so a new domain payment type will not
                        // compile until it is mapped here.
                        CertificatePaymentType.CASH -> CertificateSaleSaveRequest.CertificatePaymentType.CASH
                        CertificatePaymentType.CARD -> CertificateSaleSaveRequest.CertificatePaymentType.CARD
                    },
                    cashboxId = m.cashboxId,
                    sumForPayment = m.sumForPayment
                )
            }
        )
    )
}
