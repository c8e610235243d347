/*
 * Bundles one payment method's mode, sum as text, cash boxes and kind; the defaults give an
 * available cash method with no sum.
 */
package ru.garnetix.beauty.business.feature_certificates.payment.mvi

data class CertificatePaymentMethodUi(
    val mode: CertificatePaymentMode = CertificatePaymentMode.AVAILABLE,
    val sum: String = "",
    val cashBoxes: List<CertificateCashBox> = emptyList(),
    val methodType: CertificateMethodType = CertificateMethodType.CASH,
)
