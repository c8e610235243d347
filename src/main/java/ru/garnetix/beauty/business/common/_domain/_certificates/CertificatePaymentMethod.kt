/*
 * Pairs a cash or card payment with a cashbox and the sum paid.
 */
package ru.garnetix.beauty.business.common._domain._certificates

data class CertificatePaymentMethod(
    val type: CertificatePaymentType,
    val cashboxId: Long,
    val sumForPayment: Float,
)
