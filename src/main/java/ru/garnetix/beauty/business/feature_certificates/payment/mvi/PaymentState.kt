/*
 * Immutable state for the certificate payment screen, holding the sale, amounts, client, payment
 * methods and availability; defaults form an empty state.
 */
package ru.garnetix.beauty.business.feature_certificates.payment.mvi

data class PaymentState(
    val saleId: String = "",
    val sumForPayment: Float = 0f,
    val paidSum: Float = 0f,
    val saleClient: SaleClient = SaleClient(),
    val paymentMethods: List<CertificatePaymentMethodUi> = listOf(),
    val isSaleAvailable: Boolean = false,
)
