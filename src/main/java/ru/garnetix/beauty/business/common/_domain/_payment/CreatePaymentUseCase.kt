/*
 * Builds a payment request for a sale and sends it through repository.apiSavePayment, returning
 * that Result unchanged. Each PaymentMethodNM is turned by the private toNetwork extension into a
 * PaymentMethodPayload that carries a type string, a method id and the sum as text. For cash and
 * card, an id of -1 becomes an empty methodId. The date comes from the caller's dateRaw, but the
 * time is read from the device clock when the call is made.
 */
package ru.garnetix.beauty.business.common._domain._payment

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.PaymentMethodNM
import ru.garnetix.beauty.business.common.data.network.entity.response.PaymentSaveResponse
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.core_network.payment.PaymentMethodPayload
import ru.garnetix.beauty.business.core_network.payment.PaymentRequest

/**
 * UseCase создания платежа.
 */
class CreatePaymentUseCase(
    private val repository: Repository
) {

    /**
     * paymentId is nullable and goes into PaymentRequest unchanged. An empty dateRaw sends an
     * empty date, because splitting an empty string gives one empty element.
     */
    suspend operator fun invoke(
        saleId: Long,
        paymentId: Long?,
        clientId: Int,
        dateRaw: String,
        paymentMethods: List<PaymentMethodNM>
    ): Result<PaymentSaveResponse> {

        // Mapping keeps the order and count of paymentMethods, so an empty list sends no methods.
        // The when in toNetwork has no else branch, so every new PaymentMethodNM subtype needs its
        // own branch there.
        val methodsNetwork = paymentMethods.map { it.toNetwork() }

        val currentDateTimeMs = System.currentTimeMillis()
        // The time is formatted by DateUtil.create24TimeFormat from the current millis. Any time
        // part inside dateRaw is therefore ignored.
        val time = currentDateTimeMs
            .let(DateUtil::create24TimeFormat)

        // Из даты берётся только часть до первого пробела
        return repository.apiSavePayment(
            PaymentRequest(
                saleId,
                paymentId,
                clientId,
                dateRaw.split(" ")[0],
                time,
                methodsNetwork
            ),
            2
        )
    }

    /*
        Преобразование payment method в network model
     */
    private fun PaymentMethodNM.toNetwork() =
        when (this) {
            is PaymentMethodNM.PaymentBonus -> PaymentMethodPayload(
                type = "bonus",
                methodId = "",
                price = this.sum.toString()
            )

            is PaymentMethodNM.PaymentBalance -> PaymentMethodPayload(
                type = "balance",
                methodId = "",
                price = this.sum.toString()
            )

            is PaymentMethodNM.PaymentCash -> PaymentMethodPayload(
                type = "cash",
                methodId = if (this.cashBoxId != -1L) this.cashBoxId.toString() else "",
                price = this.sum.toString()
            )

            is PaymentMethodNM.PaymentCertificate -> PaymentMethodPayload(
                type = "certificate",
                methodId = this.certificateId,
                price = this.sum.toString(),
                isCertificate = true
            )

            is PaymentMethodNM.PaymentCard -> PaymentMethodPayload(
                type = "card",
                methodId = if (this.paymentAccountId != -1L) this.paymentAccountId.toString() else "",
                price = this.sum.toString()
            )

            is PaymentMethodNM.PaymentQRCode -> PaymentMethodPayload(
                type = "qr",
                methodId = "",
                price = this.sum.toString()
            )
        }
}
